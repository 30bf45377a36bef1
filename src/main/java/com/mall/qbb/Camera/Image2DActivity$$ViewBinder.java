/*
 * Connects the activity's layout views to its fields and sends taps on its clickable views to one
 * handler. bind looks up each id in the source, casts the view to the field's type and stores it
 * in the target. Views that take clicks get a listener that forwards to target.OnClick, which
 * branches on the view id. unbind nulls the same thirteen fields, so bind must run before any
 * field is read and unbind ends their use.
 */
package com.mall.qbb.Camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;
import com.mall.utils.SetPolyToPolyD2;

public class Image2DActivity$$ViewBinder<T extends Image2DActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from the source, and the quoted
        // description names the field in that error. castView then fails the same way if the view
        // is not a SetPolyToPolyD2.
        target.setPolyToPoly = finder.castView(finder.findRequiredView(source, R.id.poly, "field 'setPolyToPoly'"), R.id.poly,
                "field 'setPolyToPoly'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycle_2dplay, "field 'recyclerView'"), R.id.recycle_2dplay,
                "field 'recyclerView'");
        target.group = finder.castView(finder.findRequiredView(source, R.id.rg_2d, "field 'group'"), R.id.rg_2d, "field 'group'");
        // One local holds each view that both fills a field and takes clicks, so the listener goes
        // on the same instance that was stored in the field.
        View view;
        view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
        target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
        // The debouncing listener drops repeat taps that arrive too quickly before handing the
        // view to OnClick. All ten clickable views share that one method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_show, "field 'iv_show' and method 'OnClick'");
        target.iv_show = finder.castView(view, R.id.image_show, "field 'iv_show'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.iv_top = finder.castView(finder.findRequiredView(source, R.id.image_top, "field 'iv_top'"), R.id.image_top, "field 'iv_top'");
        target.seekBar_light = finder.castView(finder.findRequiredView(source, R.id.bar_image2d_light, "field 'seekBar_light'"),
                R.id.bar_image2d_light, "field 'seekBar_light'");
        target.seekBar_size = finder.castView(finder.findRequiredView(source, R.id.bar_image2d_size, "field 'seekBar_size'"), R.id.bar_image2d_size,
                "field 'seekBar_size'");
        view = finder.findRequiredView(source, R.id.text_2dplay_01, "field 'tv_light' and method 'OnClick'");
        target.tv_light = finder.castView(view, R.id.text_2dplay_01, "field 'tv_light'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_2dplay_02, "field 'tv_size' and method 'OnClick'");
        target.tv_size = finder.castView(view, R.id.text_2dplay_02, "field 'tv_size'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ev_search = finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'ev_search'"), R.id.edit_search,
                "field 'ev_search'");
        target.fm_img = finder.castView(finder.findRequiredView(source, R.id.fragment_img, "field 'fm_img'"), R.id.fragment_img, "field 'fm_img'");
        view = finder.findRequiredView(source, R.id.text_click_zhedang, "field 'tv_zhedang' and method 'OnClick'");
        target.tv_zhedang = finder.castView(view, R.id.text_click_zhedang, "field 'tv_zhedang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // From here on the views only get a click listener and fill no field, which is why the
        // description names just the method.
        view = finder.findRequiredView(source, R.id.text_source, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These ids, like text_source and button_2d_tuijian below, are matched by the switch in
        // OnClick; a new clickable id needs both a listener here and a case there.
        view = finder.findRequiredView(source, R.id.text_2dplay_03, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_2dplay_04, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_2dplay_05, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.button_2d_tuijian, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared. The click listeners attached in bind stay on their
     * views and are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.setPolyToPoly = null;
        target.recyclerView = null;
        target.group = null;
        target.tv_right = null;
        target.iv_show = null;
        target.iv_top = null;
        target.seekBar_light = null;
        target.seekBar_size = null;
        target.tv_light = null;
        target.tv_size = null;
        target.ev_search = null;
        target.fm_img = null;
        target.tv_zhedang = null;
    }
}
