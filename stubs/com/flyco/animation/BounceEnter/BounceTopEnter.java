// Stands in for FlycoAnimation (com.flyco.animation.BounceEnter.BounceTopEnter). This project's
// own small replacement, written from how the app calls it.
package com.flyco.animation.BounceEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Drops the view in from above and lets it overshoot a little before it settles.
 */
public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 600;
    }

    @Override
    protected Animator createAnimator(View view) {
        float from = view.getHeight() > 0 ? view.getHeight() * 1.5f : fallbackDistance(view);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -from, 0f));
        animator.setInterpolator(new OvershootInterpolator(1.5f));
        return animator;
    }
}
