/*
 * Wires the MessTwoFragment layout into the fragment. bind looks up each required view by id in
 * the source, casts it into the matching field, and gives some views a debouncing click listener
 * that forwards to the fragment's single onClick handler; unbind clears the fields. All lookups
 * happen in one pass, so a missing id fails at bind time with the quoted description rather than
 * later as a null field. Six views are stored in fields and six ids get click listeners, with
 * tv_vip_state being both.
 */
package com.selrono.mimi.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class MessTwoFragment$$ViewBinder<T extends com.selrono.mimi.ui.fragment.MessTwoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the fragment's inflated layout; target is final so the anonymous listeners can
   * capture it and call its onClick later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_vip_state, "field 'tv_vip_state' and method 'onClick'");
    target.tv_vip_state = finder.castView(view, R.id.tv_vip_state, "field 'tv_vip_state'");
    // ButterKnife's DebouncingOnClickListener filters repeated rapid clicks before calling
    // doClick, so one fast double tap does not start an activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_message, "field 'll_message'");
    target.ll_message = finder.castView(view, R.id.ll_message, "field 'll_message'");
    view = finder.findRequiredView(source, R.id.ll_notify, "field 'll_notify'");
    target.ll_notify = finder.castView(view, R.id.ll_notify, "field 'll_notify'");
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
    target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
    view = finder.findRequiredView(source, R.id.tv_bg_def, "field 'tv_bg_def'");
    target.tv_bg_def = finder.castView(view, R.id.tv_bg_def, "field 'tv_bg_def'");
    // tv_left, tv_right and the three rl_ rows are looked up only to attach listeners and are not
    // kept in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_lookmeNews, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sysNews, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_gift, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the six stored fields are nulled; the listeners stay on their views and still reference
   * the target.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.tv_vip_state = null;
    target.ll_message = null;
    target.ll_notify = null;
    target.layout_none = null;
    target.tv_bg_def = null;
  }
}
