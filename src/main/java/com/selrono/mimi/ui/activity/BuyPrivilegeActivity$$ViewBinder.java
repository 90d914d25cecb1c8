/*
 * Wires the privilege purchase screen's views into the fields of BuyPrivilegeActivity and sends
 * its clicks to that activity's onClick. bind looks up five views by id and casts them into
 * fields: the title, the status text, the price list and the two payment check marks. It then
 * attaches a debouncing click listener to four other ids: the two payment rows, the buy button and
 * back. unbind nulls only the five fields, because the clickable views are never stored.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class BuyPrivilegeActivity$$ViewBinder<T extends BuyPrivilegeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, and the quoted description names
   * the field or method in that error, so a layout change that drops one of these ids fails at
   * bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.lv_price, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_price, "field 'listView'");
    view = finder.findRequiredView(source, R.id.wechat_pay_check, "field 'wechat_pay_check'");
    target.wechat_pay_check = finder.castView(view, R.id.wechat_pay_check, "field 'wechat_pay_check'");
    view = finder.findRequiredView(source, R.id.alipay_check, "field 'alipay_check'");
    target.alipay_check = finder.castView(view, R.id.alipay_check, "field 'alipay_check'");
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "method 'onClick'");
    // A debouncing listener ignores a second tap that arrives before the first has been processed,
    // so quick double taps on a payment row or the buy button reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alpay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared; listeners stay attached to the views, which are released
   * along with the layout.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.tv_state = null;
    target.listView = null;
    target.wechat_pay_check = null;
    target.alipay_check = null;
  }
}
