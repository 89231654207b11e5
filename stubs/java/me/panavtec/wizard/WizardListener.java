// Stand-in for the panavtec Wizard library (written for this app).
package me.panavtec.wizard;

public interface WizardListener {
    void onWizardFinished();
}
