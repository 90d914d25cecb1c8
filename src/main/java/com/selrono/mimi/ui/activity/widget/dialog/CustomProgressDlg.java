/*
 * A Dialog that sets its content to dialog_layout2 in the given theme when constructed, ready to
 * show.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.selrono.mimi.R;

/**
 * 请求进行中的等待框（加载中…），点外面不关闭
 */
public class CustomProgressDlg extends Dialog {

	public CustomProgressDlg(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_layout2);
		setCanceledOnTouchOutside(false);
	}
}
