/*
 * Wires the views of a Fragment05 instance to its fields and click handlers. bind looks up each
 * required view by id in source and stores four of them in the target's package-visible fields. It
 * attaches a debouncing listener to every clickable view, which forwards the tapped view to
 * target.OnClick or target.OnClick2; the fragment then tells the views apart by id inside those
 * two methods. unbind clears only the four stored fields, so they are set after bind and null
 * again after unbind.
 */
package com.mall.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;

/**
 * The type parameter lets this binder serve Fragment05 and its subclasses. All access goes through
 * target, so the fields tv_setting, tv_message, iv_head and smartRefreshLayout and the methods
 * OnClick and OnClick2 must stay reachable from this package.
 */
public class Fragment05$$ViewBinder<T extends Fragment05> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in the order written. findRequiredView throws, naming the field or method given
     * in its description string, when the layout lacks that id. So a layout missing any of these
     * ids stops binding at that point, and the views after it stay unbound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each block reassigns it before attaching a
        // listener, so each listener goes on the view just looked up.
        View view;
        view = finder.findRequiredView(source, R.id.text_my_setting, "field 'tv_setting' and method 'OnClick2'");
        // castView converts the found view to the field's declared type and fails with the
        // description if the types do not match. The same view then gets the click listener below,
        // so the settings text is both a stored field and a tap target.
        target.tv_setting = finder.castView(view, R.id.text_my_setting, "field 'tv_setting'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap does not open two screens. doClick receives the tapped view,
        // which OnClick2 uses to branch on its id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_my_message, "field 'tv_message' and method 'OnClick2'");
        target.tv_message = finder.castView(view, R.id.text_my_message, "field 'tv_message'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.image_my_head, "field 'iv_head' and method 'OnClick2'");
        target.iv_head = finder.castView(view, R.id.image_my_head, "field 'iv_head'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        // The refresh layout is only stored and is not clickable, so it skips the shared local and
        // gets no listener.
        target.smartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'smartRefreshLayout'"), R.id.refreshLayout, "field 'smartRefreshLayout'");
        // From here on, views are looked up only to attach listeners. They get no field, so unbind
        // has nothing of theirs to clear. These five order entries forward to OnClick, which turns
        // each id into a tab index.
        view = finder.findRequiredView(source, R.id.text_order_all, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_order_01, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_order_02, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_order_03, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_order_04, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick(p0);
                    }
                });
        // text_order_05 sits among the order entries but forwards to OnClick2, not OnClick, which
        // is where the fragment handles that id.
        view = finder.findRequiredView(source, R.id.text_order_05, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_my_invitationcode, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.linear_my_01, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.linear_my_02, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.linear_my_03, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.linear_my_04, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        // my_click_1 to my_click_7 and my_click_material all share OnClick2; these listeners
        // differ only in the view they are set on.
        view = finder.findRequiredView(source, R.id.my_click_1, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.my_click_2, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.my_click_material, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.my_click_3, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.my_click_4, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.my_click_5, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.my_click_6, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.my_click_7, "method 'OnClick2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.OnClick2(p0);
                    }
                });
    }

    /**
     * Clears the four fields set in bind so the fragment no longer holds those views. The
     * listeners attached to the views stay in place, and each keeps a reference to target.
     */
    @Override
    public void unbind(T target) {
        target.tv_setting = null;
        target.tv_message = null;
        target.iv_head = null;
        target.smartRefreshLayout = null;
    }
}
