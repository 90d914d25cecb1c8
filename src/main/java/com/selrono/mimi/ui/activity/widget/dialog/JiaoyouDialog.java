/*
 * Shows the static jiaoyou_shuoming layout in a TxDialog 92% of the screen width, closed by its OK
 * button. Repeated showTips() calls replace the earlier dialog, so only one instance is tracked at
 * a time.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrono.mimi.R;
import com.selrono.mimi.util.ScreenUtil;

public class JiaoyouDialog {
	private TxDialog txDialog;
	private Activity activity;
	private Button buttonOk;
	private int size;



	public JiaoyouDialog(Activity activity) {
		this.activity = activity;
		size = ScreenUtil.getScreenWidth(activity);
	}

	/**
	 * Any dialog left from an earlier call is cancelled and dropped before a new one is built.
	 */
	public void showTips() {
		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout login_wrong = (LinearLayout) inflater.inflate(
				R.layout.jiaoyou_shuoming, null);
		initView(login_wrong);
		buttonOk.setOnClickListener(buttonNoOnclick);
		txDialog = new TxDialog(activity, R.style.dialog);
		txDialog.setDialogSize((int) (size * 0.92),
				ScreenUtil.getScreenWidth(activity));
		txDialog.setMyContentView(login_wrong);
		txDialog.show();
	}

	private void initView(LinearLayout login_wrong) {
		this.buttonOk = (Button) login_wrong.findViewById(R.id.ok);
	}

	public void dismiss() {
		if (txDialog != null) {
			txDialog.dismiss();		
		}
	}

	/**
	 * Clears the field after cancelling, so a later dismiss() is a no-op and showTips() builds a
	 * fresh dialog.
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
