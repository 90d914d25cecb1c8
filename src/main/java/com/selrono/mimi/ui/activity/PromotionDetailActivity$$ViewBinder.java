/*
 * Wires the activity's views and clicks for ButterKnife. bind finds each required view in source
 * by id, casts it to its field's type and stores it on the target. For back, look_rules and buy it
 * also installs a listener that forwards clicks to the target's onClick. unbind clears the same
 * fourteen fields, so bind must run after the content view is set.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

/**
 * T is bounded by the activity so that the package-private fields assigned below can be reached
 * directly from this same package.
 */
public class PromotionDetailActivity$$ViewBinder<T extends PromotionDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the layout;
    // castView throws the same way when the view is not the field's type.
    view = (View) finder.findRequiredView(source, R.id.h0, "field 'h0'");
    target.h0 = (TextView) finder.castView(view, R.id.h0, "field 'h0'");
    view = (View) finder.findRequiredView(source, R.id.h1, "field 'h1'");
    target.h1 = (TextView) finder.castView(view, R.id.h1, "field 'h1'");
    view = (View) finder.findRequiredView(source, R.id.m0, "field 'm0'");
    target.m0 = (TextView) finder.castView(view, R.id.m0, "field 'm0'");
    view = (View) finder.findRequiredView(source, R.id.m1, "field 'm1'");
    target.m1 = (TextView) finder.castView(view, R.id.m1, "field 'm1'");
    view = (View) finder.findRequiredView(source, R.id.s0, "field 's0'");
    target.s0 = (TextView) finder.castView(view, R.id.s0, "field 's0'");
    view = (View) finder.findRequiredView(source, R.id.s1, "field 's1'");
    target.s1 = (TextView) finder.castView(view, R.id.s1, "field 's1'");
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.rules, "field 'rules'");
    target.rules = (TextView) finder.castView(view, R.id.rules, "field 'rules'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.ll_rules, "field 'll_rules'");
    target.ll_rules = (LinearLayout) finder.castView(view, R.id.ll_rules, "field 'll_rules'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The description names both the field and the onClick method, because this one view feeds
    // both.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a quick double tap runs onClick once. All three listeners route into the same onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.look_rules, "field 'look_rules' and method 'onClick'");
    target.look_rules = (TextView) finder.castView(view, R.id.look_rules, "field 'look_rules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.buy, "field 'buy' and method 'onClick'");
    target.buy = (Button) finder.castView(view, R.id.buy, "field 'buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.h0 = null;
    target.h1 = null;
    target.m0 = null;
    target.m1 = null;
    target.s0 = null;
    target.s1 = null;
    target.title_name = null;
    target.rules = null;
    target.listView = null;
    target.ll_rules = null;
    target.scrollView = null;
    target.back = null;
    target.look_rules = null;
    target.buy = null;
  }
}
