/*
 * Displays the fixed heart_dialog layout in a TxDialog 92% of the screen width, closed by its
 * single OK button. Each showTips() cancels any earlier dialog and inflates a new one.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.util.ScreenUtil;

public class HeartDialog {
	private TxDialog txDialog;
	private Activity activity;
	private Button buttonOk;
	private int size;
	private TextView tip;
	private TextView content;

	public HeartDialog(Activity activity) {
		this.activity = activity;
		// Screen width is read once here and reused for every showTips().
		size = ScreenUtil.getScreenWidth(activity);
	}

	public void showTips() {
		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout login_wrong = (LinearLayout) inflater.inflate(
				R.layout.heart_dialog, null);
		initView(login_wrong);
		buttonOk.setOnClickListener(buttonNoOnclick);
		txDialog = new TxDialog(activity, R.style.dialog);
		// Width is 92% of the screen, e.g. 1080 px gives (int) 993.6 = 993; the screen width is
		// passed again as the second size argument.
		txDialog.setDialogSize((int) (size * 0.92),
				ScreenUtil.getScreenWidth(activity));
		txDialog.setMyContentView(login_wrong);
		txDialog.show();
	}

	private void initView(LinearLayout login_wrong) {
		this.tip = (TextView) login_wrong.findViewById(R.id.tip);
		this.buttonOk = (Button) login_wrong.findViewById(R.id.ok);
		this.content = (TextView) login_wrong.findViewById(R.id.tv_desc);
	}

	public void dismiss() {
		if (txDialog != null) {
			txDialog.dismiss();		
		}
	}

	/**
	 * Cancels and clears the field, so the next showTips() starts fresh and dismiss() then does
	 * nothing.
	 */
	private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {
		public void onClick(View v) {
			if (txDialog != null) {
				txDialog.cancel();
				txDialog = null;
			}
		}
	};
}
