/*
 * Wizard page supplying a new CigarettesBoxFragment each time createFragment is called.
 */
package com.solvonix.batalt.controller.fragment;

import me.panavtec.wizard.WizardPage;

public class WizardCigarettesPerBox extends WizardPage<CigarettesBoxFragment> {

    @Override public CigarettesBoxFragment createFragment() {
        return new CigarettesBoxFragment();
    }
}
