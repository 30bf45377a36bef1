// Stand-in for FlycoAnimation (com.flyco.animation): this project's own small replacement.
package com.flyco.animation;

import android.view.View;

/** An animation a dialog plays on its content when it shows or before it closes. */
public abstract class BaseAnimatorSet {
    /** Plays on the view, then runs end (may be null). */
    public abstract void playOn(View view, Runnable end);
}
