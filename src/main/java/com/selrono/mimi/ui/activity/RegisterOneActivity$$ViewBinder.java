/*
 * Connects the RegisterOneActivity fields marked with @Bind, and its single onClick handler, to
 * the views of the layout the activity has already set. bind looks up each id in source, casts the
 * view into the matching field of target, and gives each clickable id a DebouncingOnClickListener
 * that forwards to target.onClick. Every click therefore ends up in the activity's one switch on
 * view id. unbind later clears the fields that bind filled, so bind has to run after
 * setContentView and before anything reads those fields.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

/**
 * T is bounded by RegisterOneActivity, so every field assignment below type-checks against that
 * class's package-visible fields.
 */
public class RegisterOneActivity$$ViewBinder<T extends RegisterOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text (field name
    // plus method) becomes the error message, so a renamed layout id shows up at bind time rather
    // than later as a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView converts the found View to the declared type of back (an ImageView); a layout that
    // uses another widget class for this id makes the cast fail with the same descriptive text.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap reaches onClick only once; the real work stays in the activity's
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_name, et_nick and the two sex icons are only displayed or updated, so they get a field
    // and no listener.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.et_nick, "field 'et_nick'");
    target.et_nick = finder.castView(view, R.id.et_nick, "field 'et_nick'");
    view = finder.findRequiredView(source, R.id.boy_sex_iv, "field 'boy_sex_iv'");
    target.boy_sex_iv = finder.castView(view, R.id.boy_sex_iv, "field 'boy_sex_iv'");
    view = finder.findRequiredView(source, R.id.girl_sex_iv, "field 'girl_sex_iv'");
    target.girl_sex_iv = finder.castView(view, R.id.girl_sex_iv, "field 'girl_sex_iv'");
    view = finder.findRequiredView(source, R.id.boy_sex_layout, "field 'boy_sex_layout' and method 'onClick'");
    target.boy_sex_layout = finder.castView(view, R.id.boy_sex_layout, "field 'boy_sex_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.girl_sex_layout, "field 'girl_sex_layout' and method 'onClick'");
    target.girl_sex_layout = finder.castView(view, R.id.girl_sex_layout, "field 'girl_sex_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // agree_btn and agree_img are separate views: the button takes the click, and the image shows
    // the checked state that onClick swaps.
    view = finder.findRequiredView(source, R.id.agree_btn, "field 'agree_btn' and method 'onClick'");
    target.agree_btn = finder.castView(view, R.id.agree_btn, "field 'agree_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agree_img, "field 'agree_img'");
    target.agree_img = finder.castView(view, R.id.agree_img, "field 'agree_img'");
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth' and method 'onClick'");
    target.tv_birth = finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edu, "field 'tv_edu' and method 'onClick'");
    target.tv_edu = finder.castView(view, R.id.tv_edu, "field 'tv_edu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_marry, "field 'tv_marry' and method 'onClick'");
    target.tv_marry = finder.castView(view, R.id.tv_marry, "field 'tv_marry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tv_income' and method 'onClick'");
    target.tv_income = finder.castView(view, R.id.tv_income, "field 'tv_income'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login is stored and clickable; it is the last view that is both a field and a click source.
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound for clicks only: they have no field on the activity, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.QQ_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.WX_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nickLayout is the touch area that opens the nickname dialog, while et_nick above only shows
    // the result.
    view = finder.findRequiredView(source, R.id.nickLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the sixteen fields bind assigned, releasing the activity's view references;
    // the click listeners stay attached to the views themselves.
    target.back = null;
    target.title_name = null;
    target.et_nick = null;
    target.boy_sex_iv = null;
    target.girl_sex_iv = null;
    target.boy_sex_layout = null;
    target.girl_sex_layout = null;
    target.agree_btn = null;
    target.agree_img = null;
    target.message = null;
    target.tv_city = null;
    target.tv_birth = null;
    target.tv_edu = null;
    target.tv_marry = null;
    target.tv_income = null;
    target.login = null;
  }
}
