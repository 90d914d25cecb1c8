/*
 * Binds the views of ForgetPwdActivity's layout into the activity's fields. Clicks on back, the
 * two clear icons, the get-code button and the submit button are all routed to the activity's
 * single onClick, which tells them apart by view id. The phone, code and password fields, the
 * agreement row and the spacer are bound without a listener. unbind nulls all eleven fields that
 * bind assigns. The description strings passed to findRequiredView and castView name the field and
 * method, and they appear in the error if an id is missing or the view has the wrong type.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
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
    // Both clear icons are ImageViews, but only their click matters. The activity uses them to
    // empty the adjacent field.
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
    // rl_agree is bound only so the activity can hide it, and it gets no click listener.
    view = finder.findRequiredView(source, R.id.rl_agree, "field 'rl_agree'");
    target.rl_agree = finder.castView(view, R.id.rl_agree, "field 'rl_agree'");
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
    // view_space is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.view_space, "field 'view_space'");
    target.view_space = view;
  }

  /**
   * Mirrors bind field for field, so a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.iv_del_phone = null;
    target.iv_del_pwd = null;
    target.rl_agree = null;
    target.bt_getcode = null;
    target.bt_reg = null;
    target.view_space = null;
  }
}
