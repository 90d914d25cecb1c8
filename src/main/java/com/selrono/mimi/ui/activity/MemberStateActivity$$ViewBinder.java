/*
 * Copies the views of the MemberStateActivity layout into the target's fields by id, casting each
 * one to the field's type, and sends clicks on the back view to the target's onClick.
 * findRequiredView throws if an id is absent from the source, so every listed view must exist in
 * the layout. unbind only clears the fields; the click listener stays on the view.
 */
package com.selrono.mimi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;

public class MemberStateActivity$$ViewBinder<T extends MemberStateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'tv'");
        target.tv = finder.castView(view, R.id.title_name, "field 'tv'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
        // frame, so a quick double tap on back calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.searchNone, "field 'searchNone'");
        // searchNone is a plain View field, so it is stored without a cast.
        target.searchNone = view;
    }

    @Override
    public void unbind(T target) {
        target.tv = null;
        target.back = null;

        target.listview = null;
        target.mSwipeRefreshLayout = null;
        target.searchNone = null;
    }
}
