// Stand-in for the Flyco animation library (written for this app): the view fades in.
package com.flyco.animation.FadeEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FadeEnter extends BaseAnimatorSet {
    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        set.play(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
