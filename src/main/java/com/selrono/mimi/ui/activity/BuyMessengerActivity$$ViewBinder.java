/*
 * Connects BuyMessengerActivity to its layout. bind looks up the title, price list and
 * messenger-count views in source and stores them in the target's fields, then wires the back and
 * buy views to the target's onclick. findRequiredView fails with the quoted description when an id
 * is missing, so the layout must hold every listed id.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class BuyMessengerActivity$$ViewBinder<T extends BuyMessengerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.lv_price, "field 'lv_price'");
    target.lv_price = finder.castView(view, R.id.lv_price, "field 'lv_price'");
    view = finder.findRequiredView(source, R.id.tv_messenger_count, "field 'tv_messenger_count'");
    target.tv_messenger_count = finder.castView(view, R.id.tv_messenger_count, "field 'tv_messenger_count'");
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // dispatched, so a fast double tap on back or buy reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the click listeners stay attached to their views.
    target.title_name = null;
    target.lv_price = null;
    target.tv_messenger_count = null;
  }
}
