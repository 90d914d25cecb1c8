/*
 * Looks up the five views of SearchResultActivity by id, casts each into its field, wires the back
 * view's click to the activity, and nulls those fields again on unbind.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source. The description string only names the field and
    // method for error reporting.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Clicks pass through ButterKnife's debouncing listener to the activity's onclick, so a rapid
    // double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_erro_hint, "field 'tv_erro_hint'");
    target.tv_erro_hint = finder.castView(view, R.id.tv_erro_hint, "field 'tv_erro_hint'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = finder.castView(view, R.id.search_list, "field 'search_list'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Only the field references are cleared. The listener set on the back view stays on the view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.tv_erro_hint = null;
    target.search_list = null;
    target.mSwipeRefreshLayout = null;
  }
}
