/*
 * A Dialog with no title whose window width comes from setDialogSize and whose height wraps the
 * content, capped at maxHeight. setMyContentView measures the view at that width to decide whether
 * to apply the cap, then centres the window.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selrono.mimi.R;

/**
 * 各提示框的底座：居中显示，宽度固定，高度随内容但不超过给定的高度
 */
public class TxDialog extends Dialog {

	/**
	 * The defaults wrap the content and leave the height uncapped.
	 */
	private int width = WindowManager.LayoutParams.WRAP_CONTENT;
	private int maxHeight = 0;

	public TxDialog(Activity activity) {
		this(activity, R.style.dialog);
	}

	public TxDialog(Activity activity, int theme) {
		super(activity, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 要在 setMyContentView 之前调用
	 */
	public void setDialogSize(int width, int maxHeight) {
		this.width = width;
		this.maxHeight = maxHeight;
	}

	public void setMyContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Measures only when there is a fixed pixel width and a cap: width 600, cap 800 and
		// content 1000 high give 600 × 800, while content 500 high keeps WRAP_CONTENT.
		if (width > 0 && maxHeight > 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			if (view.getMeasuredHeight() > maxHeight) {
				height = maxHeight;
			}
		}
		getWindow().setLayout(width, height);
		getWindow().setGravity(Gravity.CENTER);
	}
}
