/*
 * Binds the activity's layout views to its fields and wires their clicks. bind looks up each view
 * by id, casts it to its field's type and stores it on the target, so every field is set before
 * any click can reach the activity. Both clickable views send taps to the single OnClick method,
 * which branches on the view id. unbind clears the stored fields again, dropping the activity's
 * view references.
 */
package com.mall.qbb.Camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.qbb.R;
import com.mall.qbb.Small.ErasureView;
import com.mall.utils.SetPolyToPoly;

public class YJMLActivity$$ViewBinder<T extends YJMLActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle_yjml, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycle_yjml, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.poly, "field 'setPolyToPoly'");
    target.setPolyToPoly = (SetPolyToPoly) finder.castView(view, R.id.poly, "field 'setPolyToPoly'");
    view = (View) finder.findRequiredView(source, R.id.image_erasure, "field 'erasureView'");
    target.erasureView = (ErasureView) finder.castView(view, R.id.image_erasure, "field 'erasureView'");
    view = (View) finder.findRequiredView(source, R.id.image_ok, "field 'iv_ok'");
    target.iv_ok = (ImageView) finder.castView(view, R.id.image_ok, "field 'iv_ok'");
    // This id serves twice: its view is stored in tv_clearn and also gets a click listener, so one
    // lookup covers both.
    view = (View) finder.findRequiredView(source, R.id.text_clearn, "field 'tv_clearn' and method 'OnClick'");
    target.tv_clearn = (TextView) finder.castView(view, R.id.text_clearn, "field 'tv_clearn'");
    // DebouncingOnClickListener ignores a second tap that arrives straight after the first, so
    // OnClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fragment_content, "field 'fm_content'");
    target.fm_content = (RelativeLayout) finder.castView(view, R.id.fragment_content, "field 'fm_content'");
    view = (View) finder.findRequiredView(source, R.id.rg_yjhz, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.rg_yjhz, "field 'radioGroup'");
    // Only a listener is attached here; this view has no field, so unbind has nothing of it to
    // clear.
    view = (View) finder.findRequiredView(source, R.id.text_yjml_more, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears exactly the seven fields set in bind.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.setPolyToPoly = null;
    target.erasureView = null;
    target.iv_ok = null;
    target.tv_clearn = null;
    target.fm_content = null;
    target.radioGroup = null;
  }
}
