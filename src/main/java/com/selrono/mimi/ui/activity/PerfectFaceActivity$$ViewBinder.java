/*
 * Connects six views of the face-upload screen to fields of a PerfectFaceActivity and sends clicks
 * on big_face, bt_photo and tv_enter_into to its onClick. back and bt_camera are only stored as
 * fields and get no listener here.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class PerfectFaceActivity$$ViewBinder<T extends com.selrono.mimi.ui.activity.PerfectFaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, when the layout has no view with the
    // id; castView then checks the view against the field's type, here ImageView.
    view = finder.findRequiredView(source, R.id.big_face, "field 'bigface' and method 'onClick'");
    target.bigface = finder.castView(view, R.id.big_face, "field 'bigface'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.bt_camera, "field 'bt_camera'");
    target.bt_camera = finder.castView(view, R.id.bt_camera, "field 'bt_camera'");
    view = finder.findRequiredView(source, R.id.bt_photo, "field 'bt_photo' and method 'onClick'");
    target.bt_photo = finder.castView(view, R.id.bt_photo, "field 'bt_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter_into, "field 'tv_enter_into' and method 'onClick'");
    target.tv_enter_into = finder.castView(view, R.id.tv_enter_into, "field 'tv_enter_into'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * All six fields are cleared, but the three listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.bigface = null;
    target.back = null;
    target.title_name = null;
    target.bt_camera = null;
    target.bt_photo = null;
    target.tv_enter_into = null;
  }
}
