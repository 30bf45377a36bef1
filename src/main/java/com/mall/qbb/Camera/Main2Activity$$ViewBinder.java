/*
 * Stores the container layout and the done-button image from Main2Activity's layout in the
 * activity's fields; findRequiredView throws if either id is missing, and unbind clears both.
 */
package com.mall.qbb.Camera;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.qbb.R;

public class Main2Activity$$ViewBinder<T extends Main2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LinearLayout1, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.LinearLayout1, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.image_bitmap, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_bitmap, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.imageView = null;
  }
}
