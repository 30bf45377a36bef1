/*
 * Looks up the seven views MainActivity uses (five radio buttons, their radio group and the root
 * linear layout) by resource id and stores them in the activity's fields, then clears the same
 * fields on unbind. Each lookup pairs findRequiredView with castView, so a missing id or a view of
 * the wrong type makes bind fail with the quoted field description instead of leaving a null
 * field.
 */
package com.mall.qbb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in onCreate, after setContentView, so source is the activity
   * whose layout is already inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_main_check_1, "field 'rbMainCheck1'");
    target.rbMainCheck1 = (RadioButton) finder.castView(view, R.id.rb_main_check_1, "field 'rbMainCheck1'");
    view = finder.findRequiredView(source, R.id.rb_main_check_2, "field 'rbMainCheck2'");
    target.rbMainCheck2 = (RadioButton) finder.castView(view, R.id.rb_main_check_2, "field 'rbMainCheck2'");
    view = finder.findRequiredView(source, R.id.rb_main_check_3, "field 'rbMainCheck3'");
    target.rbMainCheck3 = (RadioButton) finder.castView(view, R.id.rb_main_check_3, "field 'rbMainCheck3'");
    view = finder.findRequiredView(source, R.id.rb_main_check_4, "field 'rbMainCheck4'");
    target.rbMainCheck4 = (RadioButton) finder.castView(view, R.id.rb_main_check_4, "field 'rbMainCheck4'");
    view = finder.findRequiredView(source, R.id.rb_main_check_5, "field 'rbMainCheck5'");
    target.rbMainCheck5 = (RadioButton) finder.castView(view, R.id.rb_main_check_5, "field 'rbMainCheck5'");
    view = finder.findRequiredView(source, R.id.rg_main_check, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.rg_main_check, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.linear_main, "field 'll_main'");
    target.ll_main = (LinearLayout) finder.castView(view, R.id.linear_main, "field 'll_main'");
  }

  /**
   * Nulling every field drops the activity's references to its views; the fields must be filled by
   * bind again before use.
   */
  @Override public void unbind(T target) {
    target.rbMainCheck1 = null;
    target.rbMainCheck2 = null;
    target.rbMainCheck3 = null;
    target.rbMainCheck4 = null;
    target.rbMainCheck5 = null;
    target.radioGroup = null;
    target.ll_main = null;
  }
}
