// Stand-in for the Flyco animation library (written for this app): the view turns in about its vertical axis.
package com.flyco.animation.FlipEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipHorizontalEnter extends BaseAnimatorSet {
    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        set.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 1));
    }
}
