/*
 * Connects BuyMiCoinActivity to its layout. bind looks up the title, back button, coin text, the
 * two payment check images and their rows, the buy button and the price list, and stores each in
 * the matching target field. back, both payment rows and the buy button also get a debouncing
 * click listener that forwards to the target's onClick. findRequiredView fails with the quoted
 * description if an id is missing from the layout.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class BuyMiCoinActivity$$ViewBinder<T extends BuyMiCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // One lookup feeds both uses: the same view object becomes the field and the click source.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alpay, "field 'rl_alpay' and method 'onClick'");
    target.rl_alpay = finder.castView(view, R.id.rl_alpay, "field 'rl_alpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onClick'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name listView differs from the id lv_price; the description string names the
    // field, so a missing view is reported under that name.
    view = finder.findRequiredView(source, R.id.lv_price, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_price, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // All nine fields are cleared, but the click listeners stay attached to their views.
    target.title_name = null;
    target.back = null;
    target.tv_vip_state = null;
    target.wechat_pay_check = null;
    target.alipay_check = null;
    target.rl_wechat_pay = null;
    target.rl_alpay = null;
    target.btn_buy = null;
    target.listView = null;
  }
}
