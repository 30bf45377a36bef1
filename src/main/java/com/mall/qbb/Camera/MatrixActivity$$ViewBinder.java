/*
 * Binds the views of MatrixActivity's layout to its fields and routes its buttons to one click
 * handler. bind looks up each view by id, casts it to the field's type and stores it on the
 * target, then attaches a debouncing listener that forwards to target.OnClick. It wires twelve
 * clickable ids, six of them also stored as fields, and fills fifteen fields in all. unbind sets
 * those fields back to null. It must run after the activity has set its content view, or the
 * lookups find nothing.
 */
package com.mall.qbb.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;

public class MatrixActivity$$ViewBinder<T extends MatrixActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field is assigned before its listener is
    // attached.
    View view;
    // findRequiredView fails with an exception if the id is absent. The quoted text names the
    // field or method in that error, so a missing view is reported by name.
    view = finder.findRequiredView(source, R.id.fragment_play, "field 'fragment'");
    // castView casts to the field's declared type, here RelativeLayout. The layout and the field
    // type must agree.
    target.fragment = finder.castView(view, R.id.fragment_play, "field 'fragment'");
    view = finder.findRequiredView(source, R.id.image_beijing, "field 'iv_beijing'");
    target.iv_beijing = finder.castView(view, R.id.image_beijing, "field 'iv_beijing'");
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'f_content'");
    target.f_content = finder.castView(view, R.id.fragment_content, "field 'f_content'");
    view = finder.findRequiredView(source, R.id.fragment_view, "field 'frameLayout_view'");
    target.frameLayout_view = finder.castView(view, R.id.fragment_view, "field 'frameLayout_view'");
    view = finder.findRequiredView(source, R.id.recycle_layer, "field 'rv_layer'");
    target.rv_layer = finder.castView(view, R.id.recycle_layer, "field 'rv_layer'");
    // This view is both stored and clickable, so the description names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.text_qbplay_03, "field 'tv_suofang' and method 'OnClick'");
    target.tv_suofang = finder.castView(view, R.id.text_qbplay_03, "field 'tv_suofang'");
    // DebouncingOnClickListener filters rapid repeat clicks before they reach OnClick. OnClick
    // then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_01, "field 'tv_light' and method 'OnClick'");
    target.tv_light = finder.castView(view, R.id.text_qbplay_01, "field 'tv_light'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_touming, "field 'tv_touming' and method 'OnClick'");
    target.tv_touming = finder.castView(view, R.id.text_qbplay_touming, "field 'tv_touming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_04, "field 'tv_eraser' and method 'OnClick'");
    target.tv_eraser = finder.castView(view, R.id.text_qbplay_04, "field 'tv_eraser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_02, "field 'tv_size' and method 'OnClick'");
    target.tv_size = finder.castView(view, R.id.text_qbplay_02, "field 'tv_size'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three seek bars only get fields here. The activity attaches their change listener
    // itself in onCreate.
    view = finder.findRequiredView(source, R.id.bar_image_matrix_light, "field 'seekBar_light'");
    target.seekBar_light = finder.castView(view, R.id.bar_image_matrix_light, "field 'seekBar_light'");
    view = finder.findRequiredView(source, R.id.bar_image_matrix_touming, "field 'seekBar_touming'");
    target.seekBar_touming = finder.castView(view, R.id.bar_image_matrix_touming, "field 'seekBar_touming'");
    view = finder.findRequiredView(source, R.id.bar_image_matrix_size, "field 'seekBar_size'");
    target.seekBar_size = finder.castView(view, R.id.bar_image_matrix_size, "field 'seekBar_size'");
    view = finder.findRequiredView(source, R.id.linear_xpc, "field 'll_xpc'");
    target.ll_xpc = finder.castView(view, R.id.linear_xpc, "field 'll_xpc'");
    // These six views are only clicked and never kept. No field holds them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.text_qbplay_ditu, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_05, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_save, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_xpc_yuan, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_xpc_fang, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_xpc_xian, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fifteen stored fields are cleared. The click listeners stay on their views and still
   * refer to target.
   */
  @Override  public void unbind(T target) {
    target.fragment = null;
    target.iv_beijing = null;
    target.f_content = null;
    target.frameLayout_view = null;
    target.rv_layer = null;
    target.tv_suofang = null;
    target.tv_right = null;
    target.tv_light = null;
    target.tv_touming = null;
    target.tv_eraser = null;
    target.tv_size = null;
    target.seekBar_light = null;
    target.seekBar_touming = null;
    target.seekBar_size = null;
    target.ll_xpc = null;
  }
}
