/*
 * Contract for a list footer that draws itself on a canvas, given a position and sizes, and
 * reports its height.
 */
package com.selrono.mimi.ui.activity.pullrefreshListView;

import android.graphics.Canvas;

/**
 * footview 接口
 * @Title:Footable
 *
 */
public interface Footable {
	public boolean draw(Canvas canvas, int y, int footViewDrawHeight, int containerHeight, int startState);
	public int getHeight();
}
