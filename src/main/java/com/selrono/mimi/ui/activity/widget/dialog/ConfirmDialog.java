/*
 * Shows a title, a message and one or two buttons in a TxDialog. showTips fills a newly inflated
 * layout from its arguments. The listener passed in goes to OK, and also to the cancel button when
 * IsCancle(true) was called beforehand; otherwise these buttons close the dialog through
 * buttonNoOnclick.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.StringUtil;

public class ConfirmDialog {

	private Activity activity;
	private TxDialog txDialog;
	private TextView tip;
	private TextView content;
	private Button buttonOk;
	private Button buttonNo;
	private int size;
	private boolean IscCancle = false;
	
	public ConfirmDialog(Activity activity) {
		this.activity = activity;
		size = ScreenUtil.getScreenWidth(activity);
	}

	/**
	 * A blank tips hides the title; a blank content, ok or cancle keeps the layout's own text;
	 * showCancle false hides the cancel button.
	 */
	public void showTips(String tips, String content,boolean showCancle,String ok,String cancle, View.OnClickListener onclick) {

		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}

		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.confirm_new_dialog, null);

		initView(layout);

		if (StringUtil.isNotBlank(tips)) {
			tip.setText(tips);
		} else {
			tip.setVisibility(View.GONE);
		}
		if (StringUtil.isNotBlank(content)) {
			this.content.setText(content);
		} 
		if(StringUtil.isNotBlank(ok)){
			buttonOk.setText(ok);
		}
		if(StringUtil.isNotBlank(cancle)){
			buttonNo.setText(cancle);
		}
		if (!showCancle) {
			buttonNo.setVisibility(View.GONE);
		}
		// With no listener, OK just closes the dialog.
		if(onclick == null ){
			buttonOk.setOnClickListener(buttonNoOnclick);
		}else{
			buttonOk.setOnClickListener(onclick);
		}
		// Read when showTips runs, so IsCancle must be called first to take effect.
		if(IscCancle){
			buttonNo.setOnClickListener(onclick);
		}else{
			buttonNo.setOnClickListener(buttonNoOnclick);
		}
		txDialog = new TxDialog(activity,R.style.dialog);
		// Height also comes from screen width; for example 1080 px gives 864 by 1080.
		txDialog.setDialogSize((int)(size*0.8), ScreenUtil.getScreenWidth(activity));
		txDialog.setMyContentView(layout);
		txDialog.show();

	}

	private void initView(LinearLayout layout) {

		tip = (TextView) layout.findViewById(R.id.tip);
		buttonOk = (Button) layout.findViewById(R.id.ok);
		content = (TextView) layout.findViewById(R.id.tv_desc);
		buttonNo = (Button) layout.findViewById(R.id.cancle);
	}

	/**
	 * Unlike buttonNoOnclick, this keeps the reference, so the next showTips cancels it.
	 */
	public void dismiss() {
		if (txDialog != null) {
			txDialog.dismiss();
		}
	}
	
	// 设置取消事件
	public void IsCancle(boolean canncle){
		IscCancle = canncle;
	}

	/**
	 * Closes and drops the dialog; used as the default for both buttons.
	 */
	private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (txDialog != null) {
				txDialog.cancel();
				txDialog = null;
			}
		}
	};
}
