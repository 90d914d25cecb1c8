/*
 * Binds four required views of PraiseFragment's layout into fields and gives iv_search a
 * debouncing click listener that forwards to the fragment's onClick; unbind clears the four
 * fields. A missing id fails at bind time with the quoted field or method description. back and
 * title_name get no listener; iv_search is the only view both stored and clickable.
 */
package com.selrono.mimi.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class PraiseFragment$$ViewBinder<T extends PraiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.praiseLayout, "field 'praiseLayout'");
    target.praiseLayout = finder.castView(view, R.id.praiseLayout, "field 'praiseLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
  }

  /**
   * The fields are nulled, but the listener stays on iv_search and still references the target.
   */
  @Override public void unbind(T target) {
    target.praiseLayout = null;
    target.back = null;
    target.iv_search = null;
    target.title_name = null;
  }
}
