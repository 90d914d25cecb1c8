/*
 * Wires the VIP purchase screen's views into the fields of BuyVipActivity and sends its clicks to
 * that activity's onClick. bind looks up nine views by id and casts each into a field. Four of
 * them, back, the two payment rows and buy_vip, also get a debouncing click listener. The price
 * list is bound last and has no listener. unbind nulls all nine fields.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class BuyVipActivity$$ViewBinder<T extends BuyVipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names what the view is bound to ("field ... and method 'onClick'"), so
   * a missing id reports which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // back is both stored as a field, so the activity can make it visible, and wired to onClick,
    // so one lookup serves both.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_state, "field 'tv_vip_state'");
    target.tv_vip_state = finder.castView(view, R.id.tv_vip_state, "field 'tv_vip_state'");
    view = finder.findRequiredView(source, R.id.wechat_pay_check, "field 'wechat_pay_check'");
    target.wechat_pay_check = finder.castView(view, R.id.wechat_pay_check, "field 'wechat_pay_check'");
    view = finder.findRequiredView(source, R.id.alipay_check, "field 'alipay_check'");
    target.alipay_check = finder.castView(view, R.id.alipay_check, "field 'alipay_check'");
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'rl_wechat_pay' and method 'onClick'");
    target.rl_wechat_pay = finder.castView(view, R.id.rl_wechat_pay, "field 'rl_wechat_pay'");
    // The debouncing listener lets a burst of taps through only once, which keeps buy_vip from
    // starting two orders from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alpay, "field 'rl_alpay' and method 'onClick'");
    target.rl_alpay = finder.castView(view, R.id.rl_alpay, "field 'rl_alpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_vip, "field 'buy_vip' and method 'onClick'");
    target.buy_vip = finder.castView(view, R.id.buy_vip, "field 'buy_vip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_price, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_price, "field 'listView'");
  }

  /**
   * Clears every field assigned in bind, including the clickable views, which are fields here too.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.tv_vip_state = null;
    target.wechat_pay_check = null;
    target.alipay_check = null;
    target.rl_wechat_pay = null;
    target.rl_alpay = null;
    target.buy_vip = null;
    target.listView = null;
  }
}
