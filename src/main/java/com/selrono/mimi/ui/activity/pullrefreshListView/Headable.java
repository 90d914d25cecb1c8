/*
 * Contract for a pull-to-refresh header. It draws itself at an offset, reports its height and
 * current state, takes state changes with a tip text, and can show a result another way through a
 * Context.
 */
package com.selrono.mimi.ui.activity.pullrefreshListView;

import android.content.Context;
import android.graphics.Canvas;

/**
 * headview 接口
 * @Title:Headable
 *
 */
public interface Headable {
	// The state of refreshing data
	public static final int STATE_REST = 0;// ready to refresh
	/**
	 * These numeric codes are passed to stateChange and returned by getState.
	 */
	public static final int STATE_LOADING = 1;// loading data
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_FAIL = 3;
	public static final int STATE_PULL = 4;
	public static final int STATE_RELEASE = 5;


	public boolean draw(Canvas canvas, int offset, int headerDrawHeight, int containerHeight, int firstVisibleState);
	public int getHeight();
	public int getState();
	public void stateChange(int state, String tips);
	public void toastResultInOtherWay(Context context, int state);

}
