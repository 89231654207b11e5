/*
 * Wizard page supplying a new DailyCigarettesFragment each time createFragment is called.
 */
package com.solvonix.batalt.controller.fragment;

import me.panavtec.wizard.WizardPage;

public class WizardDailyCigarettes extends WizardPage<DailyCigarettesFragment> {

    @Override public DailyCigarettesFragment createFragment() {
        return new DailyCigarettesFragment();
    }
}
