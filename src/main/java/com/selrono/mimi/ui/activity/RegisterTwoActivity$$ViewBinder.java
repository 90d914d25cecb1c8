/*
 * Wires the second registration screen's layout views into its fields, routes their clicks to its
 * onClick, and later clears those fields again. bind looks up each view by id in source through
 * the finder, casts it to the field's declared type and stores it on target. Five of them (back,
 * the two delete icons, the get-code button and the register button) also get a listener that
 * forwards the clicked view to target.onClick. unbind nulls the same fourteen fields, so it only
 * makes sense after bind on the same target.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class RegisterTwoActivity$$ViewBinder<T extends RegisterTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the given description text, when an id is absent from source. So
   * every one of these ids must exist in the inflated layout before bind runs; the description
   * strings only feed that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its queued reset, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'iv_del_phone' and method 'onClick'");
    target.iv_del_phone = finder.castView(view, R.id.iv_del_phone, "field 'iv_del_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del_pwd, "field 'iv_del_pwd' and method 'onClick'");
    target.iv_del_pwd = finder.castView(view, R.id.iv_del_pwd, "field 'iv_del_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
    target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
    view = finder.findRequiredView(source, R.id.bt_getcode, "field 'bt_getcode' and method 'onClick'");
    target.bt_getcode = finder.castView(view, R.id.bt_getcode, "field 'bt_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_reg, "field 'bt_reg' and method 'onClick'");
    target.bt_reg = finder.castView(view, R.id.bt_reg, "field 'bt_reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pwd, "field 'rl_pwd'");
    target.rl_pwd = finder.castView(view, R.id.rl_pwd, "field 'rl_pwd'");
    // The three divider views are stored as plain View, so no cast step is needed for them.
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view4 = view;
    view = finder.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view5 = view;
  }

  /**
   * Only drops the references; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.iv_del_phone = null;
    target.iv_del_pwd = null;
    target.cb_agree = null;
    target.bt_getcode = null;
    target.bt_reg = null;
    target.rl_pwd = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
  }
}
