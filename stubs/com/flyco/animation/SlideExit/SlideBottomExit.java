// Stand-in for FlycoAnimation (com.flyco.animation): this project's own small replacement.
package com.flyco.animation.SlideExit;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.flyco.animation.BaseAnimatorSet;

/** Slides the view down out of sight while it fades. */
public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    public void playOn(View view, Runnable end) {
        float to = view.getResources().getDisplayMetrics().heightPixels;
        view.animate().alpha(0f).translationY(to).setInterpolator(new AccelerateInterpolator()).setDuration(300).withEndAction(end);
    }
}
