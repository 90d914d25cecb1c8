/*
 * Connects six views of the online-notify screen to fields of an OnlineNotifyActivity and hooks
 * the back and tv_open_hint views to its onClick. Those two clickable views are looked up only to
 * attach listeners and get no field, so unbind clears just the six stored fields.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class OnlineNotifyActivity$$ViewBinder<T extends com.selrono.mimi.ui.activity.OnlineNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    // The id rl_defult is stored in the field ll_defult, so a rename must change both the id and
    // the field.
    view = finder.findRequiredView(source, R.id.rl_defult, "field 'll_defult'");
    target.ll_defult = finder.castView(view, R.id.rl_defult, "field 'll_defult'");
    view = finder.findRequiredView(source, R.id.tv_bg_def, "field 'tv_bg_def'");
    target.tv_bg_def = finder.castView(view, R.id.tv_bg_def, "field 'tv_bg_def'");
    // A required lookup still fails when the id is absent, even though no field keeps the view;
    // the debouncing listener ignores a second click that comes before its re-enable runs.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_hint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_nick = null;
    target.tv_count = null;
    target.title_name = null;
    target.lv_list = null;
    target.ll_defult = null;
    target.tv_bg_def = null;
  }
}
