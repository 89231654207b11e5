package com.solvonix.batalt.model;

/**
 * A complaint type from the server: its complainTypeId is the key and its complainTypeValue the
 * text shown in the spinner.
 */
public class ComplainType extends SimpleSpinnerItem {

    public ComplainType(int complainTypeId, String complainTypeValue) {
        super(complainTypeId, complainTypeValue);
    }
}
