/*
 * Connects PayImageActivity to its layout once the content view is set. bind stores the recycler
 * view in the target's rv field. It then gives the save button and the two image buttons debounced
 * listeners that all forward to the target's OnClick. findRequiredView throws if an id is absent
 * from the layout. unbind clears only rv and leaves the listeners in place.
 */
package com.mall.qbb.Order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;

public class PayImageActivity$$ViewBinder<T extends PayImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'rv'");
    target.rv = finder.castView(view, R.id.recyclerView, "field 'rv'");
    view = finder.findRequiredView(source, R.id.button_save, "method 'OnClick'");
    // DebouncingOnClickListener drops any further click on a debounced view until the main loop
    // has run once more, so a double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_wx, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_zfb, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * rv is the only field bind assigns, so it is the only one cleared here.
   */
  @Override public void unbind(T target) {
    target.rv = null;
  }
}
