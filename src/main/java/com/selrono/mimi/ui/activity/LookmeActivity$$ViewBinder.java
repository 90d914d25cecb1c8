/*
 * Wires LookmeActivity's six views on bind. Each view is looked up with findRequiredView, which
 * takes a description used in its failure message, then cast where needed and stored on the
 * target. back, tv_left and tv_right also get a DebouncingOnClickListener that forwards clicks to
 * target.onClick. unbind nulls the same six fields, so the activity stops holding the views.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;

public class LookmeActivity$$ViewBinder<T extends LookmeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // back is stored as a plain View, so it needs no castView step, unlike the TextView, ListView
    // and SwipeRefreshLayout fields.
    target.back = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession before
    // passing one to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.lv_lookme, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_lookme, "field 'listview'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tip = null;
    target.listview = null;
    target.mSwipeRefreshLayout = null;
  }
}
