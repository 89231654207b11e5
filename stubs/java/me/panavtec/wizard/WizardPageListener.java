// Stand-in for the panavtec Wizard library (written for this app).
package me.panavtec.wizard;

public interface WizardPageListener {
    void onPageChanged(int currentPageIndex, WizardPage page);
}
