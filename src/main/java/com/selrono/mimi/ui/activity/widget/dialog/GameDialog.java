/*
 * A Dialog with no title whose window is sized to the pixel width and height from setDialogSize
 * when setMyContentView adds the content.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * 固定大小的浮层对话框（如录音中的提示），内容铺满给定的宽高
 */
public class GameDialog extends Dialog {

	private int width;
	private int height;

	public GameDialog(Activity activity, int theme) {
		super(activity, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 要在 setMyContentView 之前调用
	 */
	public void setDialogSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setMyContentView(View view) {
		setContentView(view);
		// Both sizes are 0 unless setDialogSize ran first.
		getWindow().setLayout(width, height);
	}
}
