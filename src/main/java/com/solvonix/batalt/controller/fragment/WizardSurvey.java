/*
 * Wizard page that creates a LungSurveyFragment, with arguments taken from a caller's Bundle or
 * built from a type number.
 */
package com.solvonix.batalt.controller.fragment;

import android.os.Bundle;

import me.panavtec.wizard.WizardPage;

public class WizardSurvey extends WizardPage<LungSurveyFragment> {

    private Bundle fragmentArgs;
    private int fragmentType;

    public WizardSurvey(Bundle fragmentArgs) {
        this.fragmentArgs = fragmentArgs;
    }

    public WizardSurvey(int type) {
        this.fragmentType = type;
    }

    @Override public LungSurveyFragment createFragment() {
        LungSurveyFragment fragment = new LungSurveyFragment();
        // With no Bundle given, one holding "type" is built once and cached; each later fragment
        // receives that same Bundle.
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
            fragmentArgs.putInt("type", fragmentType);
        }
        fragment.setArguments(fragmentArgs);
        return fragment;
    }
}
