// Stand-in for BGABanner (cn.bingoogolapple.bgabanner): this project's own small replacement.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Swipeable pages, one ImageView per model filled by the Adapter; a tap on a page goes to the Delegate. */
public class BGABanner extends ViewPager {
    private Adapter adapter;
    private Delegate delegate;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** One page per model, from the first; tips are not shown. */
    @SuppressWarnings("unchecked")
    public void setData(final List<?> models, List<String> tips) {
        // Tips are dropped, and the pages neither auto-play nor loop. The library shows tips as
        // captions and, by default, plays and loops through more than one page.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setOnClickListener(v -> {
                    if (delegate != null)
                        delegate.onBannerItemClick(BGABanner.this, v, models.get(position), position);
                });
                if (adapter != null)
                    adapter.fillBannerItem(BGABanner.this, page, models.get(position), position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
