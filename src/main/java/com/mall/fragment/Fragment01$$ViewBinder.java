/*
 * Connects the views of Fragment01's layout to its fields and click handlers through ButterKnife's
 * ViewBinder contract. bind looks up each id in the given source, casts it into the matching
 * target field, and attaches debouncing click listeners that forward to the fragment's Clicked_
 * methods. Both image_logo and linear_top lead to Clicked_goTop. unbind clears only the six view
 * fields.
 */
package com.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Fragment01$$ViewBinder<T extends Fragment01> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the source,
        // and the quoted text names the binding in that failure.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recycle_shouye, "field 'rv_shouye'");
        target.rv_shouye = finder.castView(view, R.id.recycle_shouye, "field 'rv_shouye'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_title_logo, "field 'tv_title_logo'");
        target.tv_title_logo = finder.castView(view, R.id.tv_title_logo, "field 'tv_title_logo'");
        view = finder.findRequiredView(source, R.id.image_logo, "field 'iv_logo' and method 'Clicked_goTop'");
        target.iv_logo = finder.castView(view, R.id.image_logo, "field 'iv_logo'");
        // The listener goes on the same view that was just stored in the field, so one lookup
        // serves both the field and the click. DebouncingOnClickListener drops a repeat tap that
        // arrives before it is re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Clicked_goTop(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_top, "field 'll_logo' and method 'Clicked_goTop'");
        target.ll_logo = finder.castView(view, R.id.linear_top, "field 'll_logo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Clicked_goTop(p0);
            }
        });
        // image_camera and search_click are bound only for their clicks, so the fragment keeps no
        // field for either view.
        view = finder.findRequiredView(source, R.id.image_camera, "method 'Clicked_goCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Clicked_goCamera(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_click, "method 'Clicked_goSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Clicked_goSearch(p0);
            }
        });
    }

    /**
     * Nulls each view field so the fragment holds no view references after unbinding. The four
     * click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.refreshLayout = null;
        target.rv_shouye = null;
        target.tv_title = null;
        target.tv_title_logo = null;
        target.iv_logo = null;
        target.ll_logo = null;
    }
}
