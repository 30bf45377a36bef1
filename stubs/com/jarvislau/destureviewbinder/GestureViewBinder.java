// Stand-in for GestureViewBinder (com.jarvislau.destureviewbinder): this project's own small replacement.
package com.jarvislau.destureviewbinder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/** Touches on the group move the target with one finger and zoom it with two. */
public class GestureViewBinder {
    private final ViewGroup group;
    private final View target;
    private float lastX, lastY;

    private GestureViewBinder(Context context, ViewGroup group, final View target) {
        this.group = group;
        this.target = target;
        final ScaleGestureDetector scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float s = Math.max(0.2f, Math.min(10f, target.getScaleX() * detector.getScaleFactor()));
                target.setScaleX(s);
                target.setScaleY(s);
                return true;
            }
        });
        group.setOnTouchListener((v, event) -> {
            scale.onTouchEvent(event);
            // One finger moves; the finger that stays is followed after another one lifts.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scale.isInProgress()) {
                target.setTranslationX(target.getTranslationX() + event.getX() - lastX);
                target.setTranslationY(target.getTranslationY() + event.getY() - lastY);
            }
            int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(i);
            lastY = event.getY(i);
            return true;
        });
    }

    public static GestureViewBinder bind(Context context, ViewGroup group, View target) {
        return new GestureViewBinder(context, group, target);
    }

    /** When true, once laid out the target is scaled to fit whole in the group, centred. */
    public GestureViewBinder setFullGroup(boolean fullGroup) {
        if (fullGroup)
            group.post(() -> {
                if (target.getWidth() == 0 || target.getHeight() == 0)
                    return;
                float s = Math.min((float) group.getWidth() / target.getWidth(), (float) group.getHeight() / target.getHeight());
                target.setScaleX(s);
                target.setScaleY(s);
                target.setTranslationX(group.getWidth() / 2f - (target.getLeft() + target.getWidth() / 2f));
                target.setTranslationY(group.getHeight() / 2f - (target.getTop() + target.getHeight() / 2f));
            });
        return this;
    }
}
