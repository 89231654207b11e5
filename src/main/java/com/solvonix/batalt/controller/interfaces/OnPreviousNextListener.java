/*
 * Callback with one method per click on the previous and next controls.
 */
package com.solvonix.batalt.controller.interfaces;

public interface OnPreviousNextListener {

    void onPreviousClicked();

    void onNextClicked();

}
