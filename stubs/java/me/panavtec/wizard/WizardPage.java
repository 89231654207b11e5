// Stand-in for the panavtec Wizard library (written for this app): one page of a Wizard.
package me.panavtec.wizard;

import android.support.v4.app.Fragment;

public abstract class WizardPage<F extends Fragment> {
    public abstract F createFragment();
}
