package com.selrono.mimi.ui.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: a second finger lifted during a pinch can leave the pager with a
 * pointer index it no longer has, which makes ViewPager throw; such an event is dropped instead.
 */
public class FixedViewPager extends ViewPager {

	public FixedViewPager(Context context) {
		super(context);
	}

	public FixedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// A failure inside ViewPager is swallowed, and the event is then neither intercepted
			// nor consumed.
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
