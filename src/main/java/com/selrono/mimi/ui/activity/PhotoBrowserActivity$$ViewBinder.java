/*
 * Binds PhotoBrowserActivity's back, tip and photo_detail_pic fields to the views with those ids,
 * casts each view to the field's type and sends back-button taps to the activity's onClick. Each
 * lookup uses findRequiredView, so every one of these views must be in the layout. unbind sets all
 * three fields back to null.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.view.FixedViewPager;

public class PhotoBrowserActivity$$ViewBinder<T extends PhotoBrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener filters out rapid repeat taps before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = (TextView) finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.photo_detail_pic, "field 'photo_detail_pic'");
    target.photo_detail_pic = (FixedViewPager) finder.castView(view, R.id.photo_detail_pic, "field 'photo_detail_pic'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields means the activity no longer holds these views after unbinding.
    target.back = null;
    target.tip = null;
    target.photo_detail_pic = null;
  }
}
