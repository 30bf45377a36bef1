/*
 * Cycles its children one at a time with the roll_in and roll_out animations, switching every
 * Interval milliseconds. setViews replaces all children with the given views, gives each one a
 * click handler that reports its index and view to the current listener, and starts flipping;
 * setInterval can change the pace at any time.
 */
package com.mall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.mall.qbb.R;

import java.util.List;

/**
 * 上下滚动的控件
 * 轮播控件；支持设置大概轮播时间、支持设置点击事件
 */
public class UpRollView extends ViewFlipper {
    private Context context;
    private int Interval = 3000;
    private OnItemClickListener onItemClickListener;

    public UpRollView(Context context) {
        super(context);
        init(context);
    }

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setFlipInterval(Interval);//设置默认间隔时间
        setInAnimation(context, R.anim.roll_in);//添加进入的动画
        setOutAnimation(context, R.anim.roll_out);//添加出去的动画

    }

    /**
     * 设置轮播间隔时间
     *
     * @param interval 间隔时间（毫秒）
     */
    public void setInterval(int interval) {
        Interval = interval;
        setFlipInterval(Interval);//设置切换时间
    }

    /**
     * 设置轮播内容
     */
    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and flipping as they were.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int finalposition = i;
            // Replaces any click listener the view already had, and the index is captured
            // separately for each view.
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setViews still receives
                    // clicks.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(finalposition, views.get(finalposition));
                }
            });
            addView(views.get(i));
        }
        startFlipping();
    }

    /**
     * 设置轮播条目点击事件
     *
     * @param onItemClickListener 点击事件接口
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 轮播条目点击事件接口类
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
