package com.solvonix.batalt.model;

/**
 * Key and text of one spinner row; the row shows the value.
 */
public class SimpleSpinnerItem {

    private int key;

    private String value;

    public SimpleSpinnerItem(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
