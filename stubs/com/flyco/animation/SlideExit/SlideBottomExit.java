// Stands in for FlycoAnimation (com.flyco.animation.SlideExit.SlideBottomExit). This project's
// own small replacement, written from how the app calls it.
package com.flyco.animation.SlideExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Slides the view down out of sight while it fades.
 */
public class SlideBottomExit extends BaseAnimatorSet {

    public SlideBottomExit() {
        duration = 300;
    }

    @Override
    protected Animator createAnimator(View view) {
        float to = view.getResources().getDisplayMetrics().heightPixels;
        if (to <= 0) {
            to = fallbackDistance(view);
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, to),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }
}
