/*
 * Stand-in for BGABanner (cn.bingoogolapple.bgabanner): this project's own small replacement,
 * holding only what the app calls.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pages, one ImageView per model, filled by the Adapter; a tap on a page goes to the
 * Delegate. When tips are given, the current page's tip shows along the bottom edge.
 */
public class BGABanner extends FrameLayout {

    private final ViewPager mViewPager;
    private final TextView mTipView;
    private Adapter mAdapter;
    private Delegate mDelegate;
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mTipView.setPadding(padding * 2, padding, padding * 2, padding);
        mTipView.setTextColor(0xffffffff);
        mTipView.setBackgroundColor(0x44000000);
        mTipView.setSingleLine(true);
        mTipView.setVisibility(GONE);
        addView(mTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Shows one page per model, starting at the first; tips may be null.
     */
    public void setData(List<? extends Object> models, List<String> tips) {
        mModels = models != null ? models : new ArrayList<>();
        mTips = tips;
        mViewPager.setAdapter(new BannerPagerAdapter());
        showTip(0);
    }

    public int getItemCount() {
        return mModels.size();
    }

    private void showTip(int position) {
        boolean show = mTips != null && position < mTips.size();
        mTipView.setVisibility(show ? VISIBLE : GONE);
        if (show)
            mTipView.setText(mTips.get(position));
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Object model = mModels.get(position);
            ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null)
                        mDelegate.onBannerItemClick(BGABanner.this, v, model, position);
                }
            });
            if (mAdapter != null)
                mAdapter.fillBannerItem(BGABanner.this, itemView, model, position);
            container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
