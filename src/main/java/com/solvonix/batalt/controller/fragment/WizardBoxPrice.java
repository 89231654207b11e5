/*
 * Wizard page whose content is a new BoxPriceFragment on each createFragment call.
 */
package com.solvonix.batalt.controller.fragment;

import me.panavtec.wizard.WizardPage;

public class WizardBoxPrice extends WizardPage<BoxPriceFragment> {

    @Override public BoxPriceFragment createFragment() {
        return new BoxPriceFragment();
    }
}
