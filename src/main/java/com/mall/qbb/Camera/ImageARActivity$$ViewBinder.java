/*
 * Wires ImageARActivity to its layout. It looks up the polygon view, the camera preview and the
 * content image by id and stores them in the activity's fields. It then routes five clickable
 * views to the activity's single OnClick handler. The activity calls bind through ButterKnife.bind
 * right after setContentView, so every id must already exist in the inflated layout.
 */
package com.mall.qbb.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;

public class ImageARActivity$$ViewBinder<T extends ImageARActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView fails if the view
    // is not of the field's type; the quoted text only names the member in that error.
    view = finder.findRequiredView(source, R.id.poly, "field 'setPolyToPoly'");
    target.setPolyToPoly = finder.castView(view, R.id.poly, "field 'setPolyToPoly'");
    view = finder.findRequiredView(source, R.id.camera, "field 'camera'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'");
    view = finder.findRequiredView(source, R.id.image_contnt, "field 'iv_content'");
    target.iv_content = finder.castView(view, R.id.image_contnt, "field 'iv_content'");
    view = finder.findRequiredView(source, R.id.button_start, "method 'OnClick'");
    // DebouncingOnClickListener filters rapid repeat clicks before they reach OnClick.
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
   * Only the three view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.setPolyToPoly = null;
    target.camera = null;
    target.iv_content = null;
  }
}
