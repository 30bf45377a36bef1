// Stands in for FlycoAnimation (com.flyco.animation.BaseAnimatorSet). This project's own small
// replacement, written from how the app calls it.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A view animation a dialog plays on its content when it shows or before it closes.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 400;

    /** Builds the animator for the given view; called when the animation is played. */
    protected abstract Animator createAnimator(View view);

    /** Plays the animation on the view and runs endAction (if any) once it is over. */
    public void playOn(View view, final Runnable endAction) {
        Animator animator = createAnimator(view);
        animator.setDuration(duration);
        if (endAction != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        endAction.run();
                    }
                }
            });
        }
        animator.start();
    }

    /** Distance used when the view has not been measured yet. */
    protected static float fallbackDistance(View view) {
        return 300 * view.getResources().getDisplayMetrics().density;
    }
}
