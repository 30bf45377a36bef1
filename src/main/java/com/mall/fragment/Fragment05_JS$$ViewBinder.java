/*
 * Connects the profile fragment's layout to its fields and click handlers. bind looks up each id
 * in source and stores four views into the target's fields. It then attaches a debouncing listener
 * to twenty-two views, each forwarding the click to either OnClick or OnClick2. unbind clears only
 * those four fields. The ids and the handler each one reaches match the @Bind and @OnClick
 * annotations in Fragment05_JS, so an id added or removed there needs the same change here.
 */
package com.mall.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.qbb.R;

/**
 * T is bounded by Fragment05_JS so the binder can write straight into its fields, which is why
 * those fields are package-visible rather than private.
 */
public class Fragment05_JS$$ViewBinder<T extends Fragment05_JS> implements ButterKnife.ViewBinder<T> {
    /**
     * Every findRequiredView call throws with its description string when the id is absent from
     * source. A layout missing any of these ids therefore fails here, at bind time, instead of
     * causing a null later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener captures target rather than view, so
        // reassigning it between blocks does not change earlier listeners.
        View view;
        view = finder.findRequiredView(source, R.id.text_my_setting, "field 'tv_setting' and method 'OnClick2'");
        // castView converts to the declared field type and fails with the description if the found
        // view is of a different class.
        target.tv_setting = finder.castView(view, R.id.text_my_setting, "field 'tv_setting'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            // DebouncingOnClickListener drops further clicks on bound views until its reset is
            // posted back to the main thread, so a quick double tap triggers the handler once.
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        // Settings and message both reach OnClick2, which tells them apart by getId.
        view = finder.findRequiredView(source, R.id.text_my_message, "field 'tv_message' and method 'OnClick2'");
        target.tv_message = finder.castView(view, R.id.text_my_message, "field 'tv_message'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        // The head image is both stored and clickable; its click opens the avatar action sheet in
        // OnClick2.
        view = finder.findRequiredView(source, R.id.image_my_head, "field 'iv_head' and method 'OnClick2'");
        target.iv_head = finder.castView(view, R.id.image_my_head, "field 'iv_head'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        // The refresh layout is stored without a click listener; the fragment attaches its own
        // refresh listener after bind returns.
        target.smartRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'smartRefreshLayout'"), R.id.refreshLayout, "field 'smartRefreshLayout'");
        // These five order entries go to OnClick, which maps each id to an index; text_order_05
        // further down goes to OnClick2 instead.
        view = finder.findRequiredView(source, R.id.text_order_all, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_order_01, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_order_02, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_order_03, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_order_04, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Although named like the order tabs, this id is routed to OnClick2, where it opens the
        // after-sale screen.
        view = finder.findRequiredView(source, R.id.text_order_05, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        // The invitation code text has no field here, only a click; load_data fills its text by id
        // through setText.
        view = finder.findRequiredView(source, R.id.text_my_invitationcode, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_my_01, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_my_02, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_my_03, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_my_04, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        // The my_click ids, including my_click_material, all reach OnClick2; ids 5 and 6 share one
        // branch there.
        view = finder.findRequiredView(source, R.id.my_click_1, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_click_2, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_click_material, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_click_3, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_click_4, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_click_5, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_click_6, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_click_7, "method 'OnClick2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick2(p0);
            }
        });
    }

    /**
     * Only the four fields set in bind are cleared here; views bound solely for clicks were never
     * stored on the target.
     */
    @Override public void unbind(T target) {
        target.tv_setting = null;
        target.tv_message = null;
        target.iv_head = null;
        target.smartRefreshLayout = null;
    }
}
