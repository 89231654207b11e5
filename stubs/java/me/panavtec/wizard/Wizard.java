// Stand-in for the panavtec Wizard library (written for this app): shows one page's fragment at a
// time in a container; each step forward is a back-stack entry, so Back and navigatePrevious()
// return to the page before.
package me.panavtec.wizard;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class Wizard implements FragmentManager.OnBackStackChangedListener {

    private final FragmentManager fm;
    private final Builder b;
    private int current;

    private Wizard(Builder b) {
        this.b = b;
        fm = b.activity.getSupportFragmentManager();
    }

    public void init() {
        fm.addOnBackStackChangedListener(this);
        fm.beginTransaction().replace(b.containerId, b.pages[0].createFragment()).commit();
        pageChanged();
    }

    public void navigateNext() {
        if (current == b.pages.length - 1) {
            if (b.wizardListener != null) b.wizardListener.onWizardFinished();
            return;
        }
        current++;
        fm.beginTransaction()
                .setCustomAnimations(b.enter, b.exit, b.popEnter, b.popExit)
                .replace(b.containerId, b.pages[current].createFragment())
                .addToBackStack(null)
                .commit();
        pageChanged();
    }

    public void navigatePrevious() {
        fm.popBackStack();
    }

    @Override
    public void onBackStackChanged() {
        if (fm.getBackStackEntryCount() != current) {
            current = fm.getBackStackEntryCount();
            pageChanged();
        }
    }

    private void pageChanged() {
        if (b.pageListener != null) b.pageListener.onPageChanged(current, b.pages[current]);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final WizardPage[] pages;
        private int containerId, enter, exit, popEnter, popExit;
        private WizardPageListener pageListener;
        private WizardListener wizardListener;

        public Builder(FragmentActivity activity, WizardPage... pages) {
            this.activity = activity;
            this.pages = pages;
        }

        public Builder containerId(int id) { containerId = id; return this; }
        public Builder enterAnimation(int anim) { enter = anim; return this; }
        public Builder exitAnimation(int anim) { exit = anim; return this; }
        public Builder popEnterAnimation(int anim) { popEnter = anim; return this; }
        public Builder popExitAnimation(int anim) { popExit = anim; return this; }
        public Builder pageListener(WizardPageListener l) { pageListener = l; return this; }
        public Builder wizardListener(WizardListener l) { wizardListener = l; return this; }

        public Wizard build() {
            return new Wizard(this);
        }
    }
}
