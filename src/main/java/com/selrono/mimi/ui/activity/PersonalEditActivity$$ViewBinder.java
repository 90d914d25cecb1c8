/*
 * Wires the views of PersonalEditActivity's layout to its fields and sends their clicks to its
 * single onClick method. bind looks up each id in source through the ButterKnife Finder, casts the
 * view to the field's declared type and stores it on target. Ids that also take clicks get a
 * DebouncingOnClickListener that passes the clicked view to target.onClick, which switches on the
 * view id. The layout rows such as nickLayout are only clicked, never stored. unbind clears the
 * stored fields afterwards, so bind must run before the activity reads any of them.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.widget.GalleryFlow;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;

/**
 * Typed to T so the same binder serves PersonalEditActivity and any subclass. Every field it
 * writes must be reachable from this package, which is why the activity's bound fields carry no
 * access modifier.
 */
public class PersonalEditActivity$$ViewBinder<T extends PersonalEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through finder.findRequiredView, which throws if the id is absent from
   * source. The quoted text names the field or method in that error, so a row missing from the
   * layout fails here during bind rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view does not affect listeners already set.
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_name, "field 'title'");
    // The back id is stored as a plain View with no castView call, so any view type in the layout
    // is accepted for it.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself on
    // the main thread. Every listener here forwards to the same onClick, which tells them apart by
    // p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The more id holds the save button and is bound to field submit. Its click reaches onClick,
    // where the R.id.more case calls submit().
    view = finder.findRequiredView(source, R.id.more, "field 'submit' and method 'onClick'");
    target.submit = (TextView) finder.castView(view, R.id.more, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // add_photo must be a RoundedCornerImageView in the layout; castView throws, naming field
    // add_photo, if the view has another type.
    view = finder.findRequiredView(source, R.id.add_photo, "field 'add_photo' and method 'onClick'");
    target.add_photo = (RoundedCornerImageView) finder.castView(view, R.id.add_photo, "field 'add_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_face_state gets no listener; loadFace and updateFaceSuccess change its visibility.
    view = finder.findRequiredView(source, R.id.tv_face_state, "field 'tv_face_state'");
    target.tv_face_state = (TextView) finder.castView(view, R.id.tv_face_state, "field 'tv_face_state'");
    // album_add_photo is stored as add_album. Field names here do not always match ids, so a
    // renamed field needs its description string changed with it.
    view = finder.findRequiredView(source, R.id.album_add_photo, "field 'add_album' and method 'onClick'");
    target.add_album = (TextView) finder.castView(view, R.id.album_add_photo, "field 'add_album'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nick, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.nick, "field 'name'");
    view = finder.findRequiredView(source, R.id.work, "field 'work'");
    target.work = (TextView) finder.castView(view, R.id.work, "field 'work'");
    view = finder.findRequiredView(source, R.id.locate, "field 'locate'");
    target.locate = (TextView) finder.castView(view, R.id.locate, "field 'locate'");
    view = finder.findRequiredView(source, R.id.income, "field 'income'");
    target.income = (TextView) finder.castView(view, R.id.income, "field 'income'");
    view = finder.findRequiredView(source, R.id.house, "field 'house'");
    target.house = (TextView) finder.castView(view, R.id.house, "field 'house'");
    view = finder.findRequiredView(source, R.id.car, "field 'car'");
    target.car = (TextView) finder.castView(view, R.id.car, "field 'car'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = (TextView) finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.constellation, "field 'constellation'");
    target.constellation = (TextView) finder.castView(view, R.id.constellation, "field 'constellation'");
    view = finder.findRequiredView(source, R.id.nation, "field 'nation'");
    target.nation = (TextView) finder.castView(view, R.id.nation, "field 'nation'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = (TextView) finder.castView(view, R.id.weight, "field 'weight'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = (TextView) finder.castView(view, R.id.body, "field 'body'");
    view = finder.findRequiredView(source, R.id.wantBaby, "field 'wantBaby'");
    target.wantBaby = (TextView) finder.castView(view, R.id.wantBaby, "field 'wantBaby'");
    view = finder.findRequiredView(source, R.id.smoke, "field 'smoke'");
    target.smoke = (TextView) finder.castView(view, R.id.smoke, "field 'smoke'");
    view = finder.findRequiredView(source, R.id.drink, "field 'drink'");
    target.drink = (TextView) finder.castView(view, R.id.drink, "field 'drink'");
    view = finder.findRequiredView(source, R.id.height, "field 'height'");
    target.height = (TextView) finder.castView(view, R.id.height, "field 'height'");
    view = finder.findRequiredView(source, R.id.haveBaby, "field 'haveBaby'");
    target.haveBaby = (TextView) finder.castView(view, R.id.haveBaby, "field 'haveBaby'");
    view = finder.findRequiredView(source, R.id.right_sex, "field 'right_sex'");
    target.right_sex = (TextView) finder.castView(view, R.id.right_sex, "field 'right_sex'");
    // Field birth comes from id right_birth, edu from right_edu and marryMsg from right_marryMsg;
    // none of these three gets a click listener.
    view = finder.findRequiredView(source, R.id.right_birth, "field 'birth'");
    target.birth = (TextView) finder.castView(view, R.id.right_birth, "field 'birth'");
    view = finder.findRequiredView(source, R.id.right_edu, "field 'edu'");
    target.edu = (TextView) finder.castView(view, R.id.right_edu, "field 'edu'");
    view = finder.findRequiredView(source, R.id.right_marryMsg, "field 'marryMsg'");
    target.marryMsg = (TextView) finder.castView(view, R.id.right_marryMsg, "field 'marryMsg'");
    // album_gallery's adapter and item listener are not set here but later, in initData and
    // onResume.
    view = finder.findRequiredView(source, R.id.album_gallery, "field 'album_gallery'");
    target.album_gallery = (GalleryFlow) finder.castView(view, R.id.album_gallery, "field 'album_gallery'");
    // From here on, each row id gets only a click listener and no field, so these row views are
    // found once and afterwards held only through their listeners.
    view = finder.findRequiredView(source, R.id.nickLayout, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.locateLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.incomeLayout, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.jobLayout, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.nationLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weightLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bodyLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wantBabyLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.smokeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drinkLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.haveBabyLayout, "method 'onClick'");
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
  }
  /**
   * Nulls each field bound above but leaves the click listeners on the views; the activity's bound
   * fields read null after this call.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.submit = null;
    target.add_photo = null;
    target.tv_face_state = null;
    target.add_album = null;
    target.name = null;
    target.work = null;
    target.locate = null;
    target.income = null;
    target.house = null;
    target.car = null;
    target.job = null;
    target.constellation = null;
    target.nation = null;
    target.weight = null;
    target.body = null;
    target.wantBaby = null;
    target.smoke = null;
    target.drink = null;
    target.height = null;
    target.haveBaby = null;
    target.right_sex = null;
    target.birth = null;
    target.edu = null;
    target.marryMsg = null;
    target.album_gallery = null;
  }
}
