// Stands in for GestureViewBinder (com.jarvislau.destureviewbinder.GestureViewBinder). This
// project's own small replacement, written from how the app calls it.
package com.jarvislau.destureviewbinder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Lets the user move a view with one finger and zoom it with two, for touches landing on its
 * group (where no child takes them).
 */
public class GestureViewBinder {
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 10f;

    private final ViewGroup group;
    private final View target;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private GestureViewBinder(Context context, ViewGroup group, View target) {
        this.group = group;
        this.target = target;
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = clamp(GestureViewBinder.this.target.getScaleX()
                                * detector.getScaleFactor());
                        GestureViewBinder.this.target.setScaleX(scale);
                        GestureViewBinder.this.target.setScaleY(scale);
                        return true;
                    }
                });
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
    }

    public static GestureViewBinder bind(Context context, ViewGroup group, View target) {
        return new GestureViewBinder(context, group, target);
    }

    /**
     * When true, scales the target once both are laid out so that it fills the group as far as
     * it fits whole, centred in it.
     */
    public GestureViewBinder setFullGroup(boolean fullGroup) {
        if (!fullGroup) {
            return this;
        }
        if (group.getWidth() > 0 && target.getWidth() > 0) {
            fitToGroup();
        } else {
            group.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (group.getWidth() > 0 && target.getWidth() > 0) {
                                group.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                fitToGroup();
                            }
                        }
                    });
        }
        return this;
    }

    private void fitToGroup() {
        float scale = Math.min((float) group.getWidth() / target.getWidth(),
                (float) group.getHeight() / target.getHeight());
        target.setScaleX(scale);
        target.setScaleY(scale);
        // Moves the target's centre onto the group's centre (scaling keeps the centre in place).
        target.setTranslationX(group.getWidth() / 2f - (target.getLeft() + target.getWidth() / 2f));
        target.setTranslationY(group.getHeight() / 2f - (target.getTop() + target.getHeight() / 2f));
    }

    private boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger zooms; the move continues when one finger is left.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int up = event.getActionIndex();
                if (event.getPointerCount() == 2) {
                    int left = up == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(left);
                    lastX = event.getX(left);
                    lastY = event.getY(left);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == MotionEvent.INVALID_POINTER_ID || scaleDetector.isInProgress()) {
                    break;
                }
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                target.setTranslationX(target.getTranslationX() + x - lastX);
                target.setTranslationY(target.getTranslationY() + y - lastY);
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    private static float clamp(float scale) {
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }
}
