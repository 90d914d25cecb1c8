/*
 * Shows a configurable tip dialog from the lovetree_dialog layout in a TxDialog 92% of the screen
 * width. The setters only store the tip, content, button label and listener, and showTips() copies
 * them into freshly inflated views. Values must therefore be set before showTips(), and a later
 * change appears only on the next show. The button runs the caller's listener directly, so closing
 * is left to dismiss() or cancel().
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

public class LoveTreeDialog {
	private TxDialog txDialog;
	private Activity activity;
	private Button buttonOk;
	private int size;
	private TextView tip;
	private TextView content;
	private String buttonString;
	private String tipString;
	private String contentString;

	private View.OnClickListener buttonNoOnclick;
	public LoveTreeDialog(Activity activity) {
		this.activity = activity;
		size = ScreenUtil.getScreenWidth(activity);
	}

	public void showTips() {
		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout login_wrong = (LinearLayout) inflater.inflate(
				R.layout.lovetree_dialog, null);
		initView(login_wrong);
		buttonOk.setOnClickListener(buttonNoOnclick);
		txDialog = new TxDialog(activity, R.style.dialog);
		txDialog.setDialogSize((int) (size * 0.92),
				ScreenUtil.getScreenWidth(activity));
		txDialog.setMyContentView(login_wrong);
		txDialog.show();
	}

	private void initView(LinearLayout login_wrong) {
		this.tip = (TextView) login_wrong.findViewById(R.id.tip);
		this.buttonOk = (Button) login_wrong.findViewById(R.id.ok);
		this.content = (TextView) login_wrong.findViewById(R.id.tv_desc);
		// Copies whatever the setters stored at inflate time; nothing is re-read after the dialog
		// is shown.
		this.buttonOk.setText(buttonString);
		this.content.setText(contentString);
		this.tip.setText(tipString);
	}

	public void setButtonName(String buttonName){
		this.buttonString = buttonName;
	}
	
	public void setContent(String content){
		this.contentString = content;
	}
	
	public void setTip(String tip){
		this.tipString = tip;
	}
	public void setOnclickListener(View.OnClickListener onClickListener) {
		buttonNoOnclick = onClickListener;
	}

	public void dismiss() {
		if (txDialog != null) {
			txDialog.dismiss();		
		}
	}
	/**
	 * Unlike dismiss(), this also drops the reference, so the next showTips() does not cancel it
	 * again.
	 */
	public void cancel(){
		if (txDialog != null) {
			txDialog.cancel();		
			txDialog = null;
		}		
	}

}
