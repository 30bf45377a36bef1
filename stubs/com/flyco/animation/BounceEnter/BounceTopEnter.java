// Stand-in for FlycoAnimation (com.flyco.animation): this project's own small replacement.
package com.flyco.animation.BounceEnter;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.flyco.animation.BaseAnimatorSet;

/** Drops the view in from above with a small overshoot. */
public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    public void playOn(View view, Runnable end) {
        view.setAlpha(0f);
        view.setTranslationY(-300 * view.getResources().getDisplayMetrics().density);
        view.animate().alpha(1f).translationY(0f).setInterpolator(new OvershootInterpolator(1.5f)).setDuration(600).withEndAction(end);
    }
}
