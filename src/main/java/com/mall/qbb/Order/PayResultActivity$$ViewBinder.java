/*
 * Connects PayResultActivity's two buttons to its OnClick through debounced listeners. Nothing is
 * stored on the target, so unbind has nothing to clear.
 */
package com.mall.qbb.Order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_pay_01, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button_pay_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * bind assigns no fields, so there is nothing to reset here.
   */
  @Override public void unbind(T target) {
  }
}
