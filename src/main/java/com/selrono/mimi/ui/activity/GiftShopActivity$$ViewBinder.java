/*
 * Wires GiftShopActivity's gift grid, back button and title text to its fields by id, failing
 * through the finder if a view is absent. Back clicks go to the target's onClick. unbind nulls the
 * same three fields so the activity holds no view references afterwards.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class GiftShopActivity$$ViewBinder<T extends GiftShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_list, "field 'gift_list'");
    target.gift_list = finder.castView(view, R.id.gift_list, "field 'gift_list'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Only the back view gets a listener; the grid and the title are bound as plain fields.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
  }

  @Override public void unbind(T target) {
    target.gift_list = null;
    target.back = null;
    target.title_name = null;
  }
}
