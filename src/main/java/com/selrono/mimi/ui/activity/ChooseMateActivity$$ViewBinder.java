/*
 * Connects ChooseMateActivity's annotated fields to the views of its layout, and sends clicks on
 * the save text and the ten preference rows to the activity's onClick. bind looks up each id in
 * source through the ButterKnife Finder, casts the view to the field's type and stores it on the
 * target, attaching a debouncing click listener where a method binding exists. unbind later clears
 * the same fields. bind must run after the layout is set, because every lookup is required and
 * fails if the id is absent.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

/**
 * Typed on ChooseMateActivity or a subclass, and placed in the same package, so the activity's
 * package-private fields can be assigned directly.
 */
public class ChooseMateActivity$$ViewBinder<T extends com.selrono.mimi.ui.activity.ChooseMateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local variable view, and the listener is attached to the view just found
   * before the next lookup replaces it, so a listener block must stay right after its own lookup.
   * The quoted descriptions only feed the error message raised when a view is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back arrow gets no listener here; the activity installs its own BackListener in
    // initData, which therefore has to run after bind.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // R.id.more is stored in the field save and is also wired to onClick, which treats it as the
    // submit action; its description names both bindings.
    view = finder.findRequiredView(source, R.id.more, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.more, "field 'save'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread, so a second tap on any bound row that arrives before that
    // post runs is dropped instead of calling onClick again.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view is passed on unchanged so that onClick can switch on its id.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The ten value TextViews are only bound; the activity sets their text and colour itself.
    view = finder.findRequiredView(source, R.id.right_age, "field 'right_age'");
    target.right_age = finder.castView(view, R.id.right_age, "field 'right_age'");
    view = finder.findRequiredView(source, R.id.right_height, "field 'right_height'");
    target.right_height = finder.castView(view, R.id.right_height, "field 'right_height'");
    view = finder.findRequiredView(source, R.id.right_income, "field 'right_income'");
    target.right_income = finder.castView(view, R.id.right_income, "field 'right_income'");
    view = finder.findRequiredView(source, R.id.right_edu, "field 'right_edu'");
    target.right_edu = finder.castView(view, R.id.right_edu, "field 'right_edu'");
    view = finder.findRequiredView(source, R.id.right_marryMsg, "field 'right_marryMsg'");
    target.right_marryMsg = finder.castView(view, R.id.right_marryMsg, "field 'right_marryMsg'");
    view = finder.findRequiredView(source, R.id.right_work, "field 'right_work'");
    target.right_work = finder.castView(view, R.id.right_work, "field 'right_work'");
    view = finder.findRequiredView(source, R.id.right_baby, "field 'right_baby'");
    target.right_baby = finder.castView(view, R.id.right_baby, "field 'right_baby'");
    view = finder.findRequiredView(source, R.id.right_wantBaby, "field 'right_wantBaby'");
    target.right_wantBaby = finder.castView(view, R.id.right_wantBaby, "field 'right_wantBaby'");
    view = finder.findRequiredView(source, R.id.right_smoke, "field 'right_smoke'");
    target.right_smoke = finder.castView(view, R.id.right_smoke, "field 'right_smoke'");
    view = finder.findRequiredView(source, R.id.right_drink, "field 'right_drink'");
    target.right_drink = finder.castView(view, R.id.right_drink, "field 'right_drink'");
    // Each of the ten row layouts is bound both as a field and as a click source, and all of them
    // share the activity's single onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ageLayout, "field 'ageLayout' and method 'onClick'");
    target.ageLayout = finder.castView(view, R.id.ageLayout, "field 'ageLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.heightLayout, "field 'heightLayout' and method 'onClick'");
    target.heightLayout = finder.castView(view, R.id.heightLayout, "field 'heightLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.incomeLayout, "field 'incomeLayout' and method 'onClick'");
    target.incomeLayout = finder.castView(view, R.id.incomeLayout, "field 'incomeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eduLayout, "field 'eduLayout' and method 'onClick'");
    target.eduLayout = finder.castView(view, R.id.eduLayout, "field 'eduLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.marryMsgLayout, "field 'marryMsgLayout' and method 'onClick'");
    target.marryMsgLayout = finder.castView(view, R.id.marryMsgLayout, "field 'marryMsgLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.workLayout, "field 'workLayout' and method 'onClick'");
    target.workLayout = finder.castView(view, R.id.workLayout, "field 'workLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.babyLayout, "field 'babyLayout' and method 'onClick'");
    target.babyLayout = finder.castView(view, R.id.babyLayout, "field 'babyLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wantBabyLayout, "field 'wantBabyLayout' and method 'onClick'");
    target.wantBabyLayout = finder.castView(view, R.id.wantBabyLayout, "field 'wantBabyLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.smokeLayout, "field 'smokeLayout' and method 'onClick'");
    target.smokeLayout = finder.castView(view, R.id.smokeLayout, "field 'smokeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drinkLayout, "field 'drinkLayout' and method 'onClick'");
    target.drinkLayout = finder.castView(view, R.id.drinkLayout, "field 'drinkLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops holding
   * references to its views; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.save = null;
    target.right_age = null;
    target.right_height = null;
    target.right_income = null;
    target.right_edu = null;
    target.right_marryMsg = null;
    target.right_work = null;
    target.right_baby = null;
    target.right_wantBaby = null;
    target.right_smoke = null;
    target.right_drink = null;
    target.ageLayout = null;
    target.heightLayout = null;
    target.incomeLayout = null;
    target.eduLayout = null;
    target.marryMsgLayout = null;
    target.workLayout = null;
    target.babyLayout = null;
    target.wantBabyLayout = null;
    target.smokeLayout = null;
    target.drinkLayout = null;
  }
}
