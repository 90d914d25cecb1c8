/*
 * Binds the personal-info screen's views to the fields of a PersonalInfoActivity and routes their
 * clicks to it. bind() looks up each id in the given source and casts it to its field's type. It
 * also puts one click listener on each of twelve clickable views, and every listener forwards to
 * the target's single onClick(View), which decides by view id. unbind() clears the view fields
 * again. The ids, field names and click targets match the @Bind fields and the @OnClick list
 * declared in PersonalInfoActivity, so changing one side means changing the other.
 */
package com.selrono.mimi.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.ui.activity.widget.GalleryFlow;

/**
 * Typed on T extends PersonalInfoActivity, so a subclass of the activity can use this binder
 * without any casts in the assignments below.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up 39 ids in total: 37 are stored in fields, and tv_chat and tv_messenger only get click
   * listeners. Every lookup is required, so a layout missing any of these ids fails here rather
   * than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used to build the failure message. It names both the field
    // and the method because both depend on this one view.
    view = finder.findRequiredView(source, R.id.choose_mate_more, "field 'choose_mate_more' and method 'onClick'");
    // castView casts the found view to the declared field type. A layout element of a different
    // class fails at bind time with the same kind of message, not with a ClassCastException later.
    target.choose_mate_more = finder.castView(view, R.id.choose_mate_more, "field 'choose_mate_more'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous
      // debounced click is still being handled. Each listener passes the clicked view on, so the
      // activity can switch on its id.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id add_photo is stored in the field tv_add_photo, so the messages name the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.add_photo, "field 'tv_add_photo' and method 'onClick'");
    target.tv_add_photo = finder.castView(view, R.id.add_photo, "field 'tv_add_photo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dubai, "field 'rl_dubai' and method 'onClick'");
    target.rl_dubai = finder.castView(view, R.id.rl_dubai, "field 'rl_dubai'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener; they are just looked up and cast.
    view = finder.findRequiredView(source, R.id.tv_dubai_context, "field 'tv_dubai_context'");
    target.tv_dubai_context = finder.castView(view, R.id.tv_dubai_context, "field 'tv_dubai_context'");
    view = finder.findRequiredView(source, R.id.online_tv, "field 'online_tv'");
    target.online_tv = finder.castView(view, R.id.online_tv, "field 'online_tv'");
    view = finder.findRequiredView(source, R.id.online_iv, "field 'online_iv'");
    target.online_iv = finder.castView(view, R.id.online_iv, "field 'online_iv'");
    view = finder.findRequiredView(source, R.id.face, "field 'face' and method 'onClick'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    // This debouncing listener does not stay: the activity's initData later calls
    // setOnClickListener(this) on the same layout, which replaces it, so clicks there reach
    // onClick directly.
    view = finder.findRequiredView(source, R.id.pay_attLayout, "field 'pay_attLayout' and method 'onClick'");
    target.pay_attLayout = finder.castView(view, R.id.pay_attLayout, "field 'pay_attLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
    target.nick = finder.castView(view, R.id.nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.noInfo, "field 'noInfo'");
    target.noInfo = finder.castView(view, R.id.noInfo, "field 'noInfo'");
    view = finder.findRequiredView(source, R.id.rl_top_bg, "field 'rl_top_bg'");
    target.rl_top_bg = finder.castView(view, R.id.rl_top_bg, "field 'rl_top_bg'");
    view = finder.findRequiredView(source, R.id.tv_lable_locate, "field 'tv_lable_locate'");
    target.tv_lable_locate = finder.castView(view, R.id.tv_lable_locate, "field 'tv_lable_locate'");
    view = finder.findRequiredView(source, R.id.tv_lable_edu, "field 'tv_lable_edu'");
    target.tv_lable_edu = finder.castView(view, R.id.tv_lable_edu, "field 'tv_lable_edu'");
    view = finder.findRequiredView(source, R.id.tv_lable_salary, "field 'tv_lable_salary'");
    target.tv_lable_salary = finder.castView(view, R.id.tv_lable_salary, "field 'tv_lable_salary'");
    view = finder.findRequiredView(source, R.id.tv_lable_house, "field 'tv_lable_house'");
    target.tv_lable_house = finder.castView(view, R.id.tv_lable_house, "field 'tv_lable_house'");
    view = finder.findRequiredView(source, R.id.tv_lable_age, "field 'tv_lable_age'");
    target.tv_lable_age = finder.castView(view, R.id.tv_lable_age, "field 'tv_lable_age'");
    view = finder.findRequiredView(source, R.id.tv_lable_height, "field 'tv_lable_height'");
    target.tv_lable_height = finder.castView(view, R.id.tv_lable_height, "field 'tv_lable_height'");
    view = finder.findRequiredView(source, R.id.tv_online_state, "field 'tv_online_state'");
    target.tv_online_state = finder.castView(view, R.id.tv_online_state, "field 'tv_online_state'");
    view = finder.findRequiredView(source, R.id.iv_info_vip, "field 'iv_info_vip'");
    target.iv_info_vip = finder.castView(view, R.id.iv_info_vip, "field 'iv_info_vip'");
    view = finder.findRequiredView(source, R.id.iv_aut_phone, "field 'iv_aut_phone'");
    target.iv_aut_phone = finder.castView(view, R.id.iv_aut_phone, "field 'iv_aut_phone'");
    view = finder.findRequiredView(source, R.id.iv_info, "field 'iv_info'");
    target.iv_info = finder.castView(view, R.id.iv_info, "field 'iv_info'");
    // Ids and field names differ for the right_* views. For example, right_age lands in the field
    // age and right_work in work_place.
    view = finder.findRequiredView(source, R.id.right_age, "field 'age'");
    target.age = finder.castView(view, R.id.right_age, "field 'age'");
    view = finder.findRequiredView(source, R.id.right_work, "field 'work_place'");
    target.work_place = finder.castView(view, R.id.right_work, "field 'work_place'");
    view = finder.findRequiredView(source, R.id.right_edu, "field 'edu'");
    target.edu = finder.castView(view, R.id.right_edu, "field 'edu'");
    view = finder.findRequiredView(source, R.id.right_marryMsg, "field 'right_marryMsg'");
    target.right_marryMsg = finder.castView(view, R.id.right_marryMsg, "field 'right_marryMsg'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'line'");
    // No cast is needed because the field is declared as a plain View. back gets the same
    // treatment further down.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_gift_give, "field 'tv_gift_give' and method 'onClick'");
    target.tv_gift_give = finder.castView(view, R.id.tv_gift_give, "field 'tv_gift_give'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gift_rec_count, "field 'gift_rec_count'");
    target.gift_rec_count = finder.castView(view, R.id.gift_rec_count, "field 'gift_rec_count'");
    view = finder.findRequiredView(source, R.id.gf_gift_rec, "field 'gf_gift_rec'");
    target.gf_gift_rec = finder.castView(view, R.id.gf_gift_rec, "field 'gf_gift_rec'");
    view = finder.findRequiredView(source, R.id.sendHello, "field 'sendHello' and method 'onClick'");
    target.sendHello = finder.castView(view, R.id.sendHello, "field 'sendHello'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back is both stored and clickable. In the activity, its click calls finish(), but only once
    // the profile has loaded.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind' and method 'onClick'");
    target.tv_remind = finder.castView(view, R.id.tv_remind, "field 'tv_remind'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached, with no field, so unbind has nothing to clear for tv_chat or
    // for tv_messenger below.
    view = finder.findRequiredView(source, R.id.tv_chat, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_messenger, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the 37 fields bound above so the activity no longer refers to the views. The
   * click listeners set in bind stay on the views and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.choose_mate_more = null;
    target.iv_search = null;
    target.tv_add_photo = null;
    target.rl_dubai = null;
    target.tv_dubai_context = null;
    target.online_tv = null;
    target.online_iv = null;
    target.face = null;
    target.gallery = null;
    target.pay_attLayout = null;
    target.vip = null;
    target.tip = null;
    target.nick = null;
    target.noInfo = null;
    target.rl_top_bg = null;
    target.tv_lable_locate = null;
    target.tv_lable_edu = null;
    target.tv_lable_salary = null;
    target.tv_lable_house = null;
    target.tv_lable_age = null;
    target.tv_lable_height = null;
    target.tv_online_state = null;
    target.iv_info_vip = null;
    target.iv_aut_phone = null;
    target.iv_info = null;
    target.age = null;
    target.work_place = null;
    target.edu = null;
    target.right_marryMsg = null;
    target.title_name = null;
    target.line = null;
    target.tv_gift_give = null;
    target.gift_rec_count = null;
    target.gf_gift_rec = null;
    target.sendHello = null;
    target.back = null;
    target.tv_remind = null;
  }
}
