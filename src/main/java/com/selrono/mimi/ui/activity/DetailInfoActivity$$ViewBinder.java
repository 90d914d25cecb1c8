/*
 * Connects DetailInfoActivity's view fields to its layout for ButterKnife: bind looks up each id
 * in source, casts the view to the field's type and assigns it, and unbind clears the same fields.
 * Only summary_more also gets a click handler, which forwards to target.onClick. The fields are
 * assigned directly, so they must be visible from this package.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

public class DetailInfoActivity$$ViewBinder<T extends DetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes ButterKnife fail with the quoted description
   * that names the field; the local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // castView checks the found view against the declared type of target.back and reports the same
    // description if the view is of another class.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.summary_content, "field 'summary_content'");
    target.summary_content = finder.castView(view, R.id.summary_content, "field 'summary_content'");
    // The description names both the field and the method because this one view feeds both.
    view = finder.findRequiredView(source, R.id.summary_more, "field 'summary_more' and method 'onClick'");
    target.summary_more = finder.castView(view, R.id.summary_more, "field 'summary_more'");
    // ButterKnife's debouncing listener collapses rapid repeated clicks into one doClick call, so
    // a double tap does not toggle the summary twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the clicked view; onClick switches on its id.
        target.onClick(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.right_car, "field 'right_car'");
    target.right_car = finder.castView(view, R.id.right_car, "field 'right_car'");
    view = finder.findRequiredView(source, R.id.right_work, "field 'right_work'");
    target.right_work = finder.castView(view, R.id.right_work, "field 'right_work'");
    view = finder.findRequiredView(source, R.id.right_constellation, "field 'right_constellation'");
    target.right_constellation = finder.castView(view, R.id.right_constellation, "field 'right_constellation'");
    view = finder.findRequiredView(source, R.id.right_nation, "field 'right_nation'");
    target.right_nation = finder.castView(view, R.id.right_nation, "field 'right_nation'");
    view = finder.findRequiredView(source, R.id.right_weight, "field 'right_weight'");
    target.right_weight = finder.castView(view, R.id.right_weight, "field 'right_weight'");
    view = finder.findRequiredView(source, R.id.right_somatotype, "field 'right_somatotype'");
    target.right_somatotype = finder.castView(view, R.id.right_somatotype, "field 'right_somatotype'");
    view = finder.findRequiredView(source, R.id.right_haveBaby, "field 'right_haveBaby'");
    target.right_haveBaby = finder.castView(view, R.id.right_haveBaby, "field 'right_haveBaby'");
    view = finder.findRequiredView(source, R.id.right_wantBaby, "field 'right_wantBaby'");
    target.right_wantBaby = finder.castView(view, R.id.right_wantBaby, "field 'right_wantBaby'");
    view = finder.findRequiredView(source, R.id.right_smoke, "field 'right_smoke'");
    target.right_smoke = finder.castView(view, R.id.right_smoke, "field 'right_smoke'");
    view = finder.findRequiredView(source, R.id.right_drink, "field 'right_drink'");
    target.right_drink = finder.castView(view, R.id.right_drink, "field 'right_drink'");
    view = finder.findRequiredView(source, R.id.right_house, "field 'right_house'");
    target.right_house = finder.castView(view, R.id.right_house, "field 'right_house'");
  }

  /**
   * Nulls each field set in bind so the activity stops referencing its views; the click listener
   * on summary_more is not removed here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.summary_content = null;
    target.summary_more = null;
    target.right_age = null;
    target.right_height = null;
    target.right_income = null;
    target.right_edu = null;
    target.right_marryMsg = null;
    target.right_car = null;
    target.right_work = null;
    target.right_constellation = null;
    target.right_nation = null;
    target.right_weight = null;
    target.right_somatotype = null;
    target.right_haveBaby = null;
    target.right_wantBaby = null;
    target.right_smoke = null;
    target.right_drink = null;
    target.right_house = null;
  }
}
