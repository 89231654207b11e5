// Stand-in for the Flyco animation library (written for this app): the base of its view animations.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    /** Adds this animation's animators of view to set. */
    protected abstract void setAnimation(AnimatorSet set, View view);

    /** Plays the animation on view; listener, when given, hears when it ends. */
    public void playOn(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        setAnimation(set, view);
        set.setDuration(500);
        if (listener != null) set.addListener(listener);
        set.start();
    }
}
