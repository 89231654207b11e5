/*
 * A wizard page that builds a NicotineSurveyFragment and hands it its "type" argument. That
 * argument comes either from a caller's Bundle or from a Bundle built out of an int.
 */
package com.solvonix.batalt.controller.fragment;

import android.os.Bundle;

import me.panavtec.wizard.WizardPage;

public class NicotineWizardSurvey extends WizardPage<NicotineSurveyFragment> {
    private int fragmentType;
    private Bundle fragmentArgs;

    public NicotineWizardSurvey(Bundle args) {
        this.fragmentArgs = args;
    }

    public NicotineWizardSurvey(int type) {
        this.fragmentType = type;
    }

    @Override
    public NicotineSurveyFragment createFragment() {
        NicotineSurveyFragment fragment = new NicotineSurveyFragment();
        // With the int constructor, the Bundle is created on the first call and reused later. With
        // the Bundle constructor, fragmentType stays unused.
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
            fragmentArgs.putInt("type", fragmentType);
        }
        fragment.setArguments(fragmentArgs);
        return fragment;
    }
}
