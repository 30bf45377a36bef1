/*
 * Connects ImageDiscernActivity to its layout. It stores the camera preview and result image views
 * in the activity's fields and attaches a debouncing click listener to each of five buttons, all
 * forwarding to OnClick. The activity calls bind through ButterKnife.bind right after
 * setContentView, so every id must be present in that layout.
 */
package com.mall.qbb.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;

public class ImageDiscernActivity$$ViewBinder<T extends ImageDiscernActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent or the view does not match the field's type, so a
    // layout change fails at bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.camera, "field 'camera'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'");
    view = finder.findRequiredView(source, R.id.image_contnt, "field 'iv_content'");
    target.iv_content = finder.castView(view, R.id.image_contnt, "field 'iv_content'");
    // All five clickable views share OnClick, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.button_start, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.image_qiehuan, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The album button is debounced like the others; in OnClick this id leads to the permission
    // check and then the picker.
    view = finder.findRequiredView(source, R.id.image_choose_photo, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.image_discern_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.image_light, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Only the two view fields are cleared; the listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.camera = null;
    target.iv_content = null;
  }
}
