/*
 * Connects the settings screen's views to the fields of a NewMeSettingActivity and sends their
 * clicks to its single onClick. bind looks up each view by resource id in the source, casts it to
 * the field's type and stores it on the target. Six of the seven views also get a listener that
 * forwards the click; title_name is only stored. unbind clears the same seven fields.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class NewMeSettingActivity$$ViewBinder<T extends com.selrono.mimi.ui.activity.NewMeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the layout has
    // no view with this id, so every id here must exist in the layout the activity sets before
    // binding.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap does not open two screens; the clicked view is passed on so onClick can choose
    // its branch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onClick'");
    target.tv_report = finder.castView(view, R.id.tv_report, "field 'tv_report'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inform, "field 'tv_inform' and method 'onClick'");
    target.tv_inform = finder.castView(view, R.id.tv_inform, "field 'tv_inform'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alterpwd, "field 'tv_alterpwd' and method 'onClick'");
    target.tv_alterpwd = finder.castView(view, R.id.tv_alterpwd, "field 'tv_alterpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The id tv_check_update is stored in the field check_update, and tv_about in about, so a
    // rename must change both the id and the field.
    view = finder.findRequiredView(source, R.id.tv_check_update, "field 'check_update' and method 'onClick'");
    target.check_update = finder.castView(view, R.id.tv_check_update, "field 'check_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "field 'about' and method 'onClick'");
    target.about = finder.castView(view, R.id.tv_about, "field 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClick'");
    target.tv_logout = finder.castView(view, R.id.tv_logout, "field 'tv_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.tv_report = null;
    target.tv_inform = null;
    target.tv_alterpwd = null;
    target.check_update = null;
    target.about = null;
    target.tv_logout = null;
  }
}
