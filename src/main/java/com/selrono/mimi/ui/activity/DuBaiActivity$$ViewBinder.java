/*
 * Binds the views of DuBaiActivity's layout into the activity's fields and routes clicks on the
 * back and save views to the activity's onClick. unbind clears the same fields. bind has to run
 * after the content view is set, because findRequiredView fails when an id is not in the inflated
 * layout.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class DuBaiActivity$$ViewBinder<T extends DuBaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a repeat tap that arrives right after one it has just
    // handled, so a double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The save field holds the title bar's R.id.more view, so the save button and the "more" id
    // are the same view.
    view = finder.findRequiredView(source, R.id.more, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.more, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_dubai, "field 'summary'");
    target.summary = finder.castView(view, R.id.et_dubai, "field 'summary'");
    view = finder.findRequiredView(source, R.id.dubai_text_count, "field 'count'");
    target.count = finder.castView(view, R.id.dubai_text_count, "field 'count'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.save = null;
    target.summary = null;
    target.count = null;
  }
}
