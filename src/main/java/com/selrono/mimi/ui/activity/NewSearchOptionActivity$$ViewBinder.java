/*
 * Wires NewSearchOptionActivity's layout to its fields and its click handler. bind looks up each
 * view by resource ID in the given source, casts it to the field's declared type and stores it on
 * the target. For clickable views it also installs a debouncing listener that passes the clicked
 * view to target.onClick. Twenty-one views get that forwarding listener, and fourteen of them, the
 * per-filter row layouts, are looked up only for the listener and get no field. unbind nulls the
 * 26 fields that bind assigned.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;

/**
 * Generic over subclasses of the activity, so the same binder serves any subtype.
 * ButterKnife.ViewBinder requires both bind and unbind.
 */
public class NewSearchOptionActivity$$ViewBinder<T extends NewSearchOptionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder decides how to search it. Binding
   * therefore works only once the layout is inflated, which is why the activity calls
   * ButterKnife.bind(this) right after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying this description when the ID is absent
    // from the layout. Renaming or removing a view in new_search_option therefore breaks binding
    // in onCreate instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    // castView converts to the field's declared type. A layout element of a different type fails
    // here, with the same description in the error.
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // R.id.more is stored in the field named submit and is also routed to onClick, where it takes
    // the save-and-search path. The description names both uses so an error message covers either.
    view = finder.findRequiredView(source, R.id.more, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.more, "field 'submit'");
    // Each clickable view gets its own listener instance, but ButterKnife's debouncing listener
    // shares one enabled flag across all of them. It drops further clicks until its posted reset
    // runs on the main thread, so a double tap cannot open two dialogs or start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every forwarding listener calls the same onClick, which dispatches on p0.getId(). A view
        // added here without a matching case there only has its search type reset to 0.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_line's field is a plain View, so it is assigned directly with no castView step.
    view = finder.findRequiredView(source, R.id.title_line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.work, "field 'work'");
    target.work = finder.castView(view, R.id.work, "field 'work'");
    view = finder.findRequiredView(source, R.id.height, "field 'height'");
    target.height = finder.castView(view, R.id.height, "field 'height'");
    view = finder.findRequiredView(source, R.id.somatotype, "field 'somatotype'");
    target.somatotype = finder.castView(view, R.id.somatotype, "field 'somatotype'");
    view = finder.findRequiredView(source, R.id.edu, "field 'edu'");
    target.edu = finder.castView(view, R.id.edu, "field 'edu'");
    view = finder.findRequiredView(source, R.id.income, "field 'income'");
    target.income = finder.castView(view, R.id.income, "field 'income'");
    view = finder.findRequiredView(source, R.id.locate, "field 'locate'");
    target.locate = finder.castView(view, R.id.locate, "field 'locate'");
    view = finder.findRequiredView(source, R.id.house, "field 'house'");
    target.house = finder.castView(view, R.id.house, "field 'house'");
    view = finder.findRequiredView(source, R.id.car, "field 'car'");
    target.car = finder.castView(view, R.id.car, "field 'car'");
    view = finder.findRequiredView(source, R.id.marryMsg, "field 'marryMsg'");
    target.marryMsg = finder.castView(view, R.id.marryMsg, "field 'marryMsg'");
    view = finder.findRequiredView(source, R.id.baby, "field 'baby'");
    target.baby = finder.castView(view, R.id.baby, "field 'baby'");
    view = finder.findRequiredView(source, R.id.constellation, "field 'constellation'");
    target.constellation = finder.castView(view, R.id.constellation, "field 'constellation'");
    view = finder.findRequiredView(source, R.id.zodiac, "field 'zodiac'");
    target.zodiac = finder.castView(view, R.id.zodiac, "field 'zodiac'");
    view = finder.findRequiredView(source, R.id.online, "field 'online'");
    target.online = finder.castView(view, R.id.online, "field 'online'");
    // openVip is the one label among the filter displays that is also clickable. onClick sends it
    // to the VIP purchase screen.
    view = finder.findRequiredView(source, R.id.openVip, "field 'openVip' and method 'onClick'");
    target.openVip = finder.castView(view, R.id.openVip, "field 'openVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two toggle labels are bound as fields only. Their clicks go through the activity's own
    // MoreConDitionListener, set in initData, not through onClick.
    view = finder.findRequiredView(source, R.id.tv_more_condition, "field 'tv_more_condition'");
    target.tv_more_condition = finder.castView(view, R.id.tv_more_condition, "field 'tv_more_condition'");
    view = finder.findRequiredView(source, R.id.tv_nomore_condition, "field 'tv_nomore_condition'");
    target.tv_nomore_condition = finder.castView(view, R.id.tv_nomore_condition, "field 'tv_nomore_condition'");
    // The four shortcut rows are both fields and onClick sources. In onClick each one sets a
    // search type from 1 to 4 and then submits.
    view = finder.findRequiredView(source, R.id.rl_height_edu, "field 'rl_height_edu' and method 'onClick'");
    target.rl_height_edu = finder.castView(view, R.id.rl_height_edu, "field 'rl_height_edu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gent_couple, "field 'rl_gent_couple' and method 'onClick'");
    target.rl_gent_couple = finder.castView(view, R.id.rl_gent_couple, "field 'rl_gent_couple'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_charm_user, "field 'rl_charm_user' and method 'onClick'");
    target.rl_charm_user = finder.castView(view, R.id.rl_charm_user, "field 'rl_charm_user'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_find_townsman, "field 'rl_find_townsman' and method 'onClick'");
    target.rl_find_townsman = finder.castView(view, R.id.rl_find_townsman, "field 'rl_find_townsman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_more_condition is the container that the two toggle labels show and hide.
    view = finder.findRequiredView(source, R.id.ll_more_condition, "field 'll_more_condition'");
    target.ll_more_condition = finder.castView(view, R.id.ll_more_condition, "field 'll_more_condition'");
    // From here on, each per-filter row layout is looked up only to attach the listener. The
    // description names just the method, and the activity has no field for it.
    view = finder.findRequiredView(source, R.id.incomeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ageLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.workLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.heightLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.somatotypeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.eduLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.locateLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.houseLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.carLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.marryMsgLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.babyLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.constellationLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.islogin_Layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ZodiacLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the 26 fields that bind assigned; the listeners stay on the views. The row
   * layouts bound only for clicks hold no field, so there is nothing to clear for them. After this
   * call, any target code touching these fields sees null.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.submit = null;
    target.back = null;
    target.line = null;
    target.age = null;
    target.work = null;
    target.height = null;
    target.somatotype = null;
    target.edu = null;
    target.income = null;
    target.locate = null;
    target.house = null;
    target.car = null;
    target.marryMsg = null;
    target.baby = null;
    target.constellation = null;
    target.zodiac = null;
    target.online = null;
    target.openVip = null;
    target.tv_more_condition = null;
    target.tv_nomore_condition = null;
    target.rl_height_edu = null;
    target.rl_gent_couple = null;
    target.rl_charm_user = null;
    target.rl_find_townsman = null;
    target.ll_more_condition = null;
  }
}
