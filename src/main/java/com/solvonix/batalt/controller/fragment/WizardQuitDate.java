/*
 * Wizard page whose content is a new QuitDateFragment per createFragment call.
 */
package com.solvonix.batalt.controller.fragment;

import me.panavtec.wizard.WizardPage;

public class WizardQuitDate extends WizardPage<QuitDateFragment> {

    @Override public QuitDateFragment createFragment() {
        return new QuitDateFragment();
    }
}
