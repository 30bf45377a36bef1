// Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout): this project's own small replacement.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pulling the child down from its top past 60dp refreshes it (it stays down until finishRefresh). */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int trigger = (int) (60 * getResources().getDisplayMetrics().density);
    private OnRefreshListener listener;
    private boolean refreshing;
    private float startY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only false (what every caller passes) is offered. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // enabled is ignored in this stub, which never loads more, unlike SmartRefreshLayout,
        // where it switches pull-up loading on or off.
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // success is ignored here, while the library passes it on to the header to show success or
        // failure.
        refreshing = false;
        getChildAt(0).animate().translationY(0);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            startY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && getChildCount() > 0
                && event.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = Math.max(0, (event.getY() - startY) / 2);
        if (refreshing || getChildCount() == 0)
            return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getChildAt(0).setTranslationY(pulled);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            refreshing = pulled >= trigger && listener != null;
            getChildAt(0).animate().translationY(refreshing ? trigger : 0);
            if (refreshing)
                listener.onRefresh(this);
        }
        return true;
    }
}
