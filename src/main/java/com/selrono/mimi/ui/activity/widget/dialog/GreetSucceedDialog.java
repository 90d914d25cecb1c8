/*
 * Shows a dialog after a greeting with three actions: close, a hint toggle saved to preferences,
 * and send. Send refreshes the balance, then opens SendMessengerDialog for heartUser if F.user has
 * an sms count, and otherwise starts BuyMessengerActivity. The class is its own click listener.
 * Each show() drops any previous dialog and inflates the layout again, so views and listeners are
 * rebuilt every time.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.UserBalanceTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyMessengerActivity;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.PropertiesUtil;

public class GreetSucceedDialog implements android.view.View.OnClickListener {
	private TextView tv_close;
	private TextView tv_sendMessenger;
	private BaseActivity activity;
	private Dialog dialog;
	/**
	 * Mirrors the isHint preference and is reloaded in initData() on every show(), defaulting to
	 * true.
	 */
	boolean isHint = true;
	private ImageView iv_isHint;
	private LinearLayout ll_isHint;
	private UserDo heartUser;

	public GreetSucceedDialog(BaseActivity activity,UserDo heartUser) {
		this.activity = activity;
		this.heartUser =heartUser;
	}

	/**
	 * initView() must come before initData(), because initData() attaches listeners to the views
	 * initView() finds.
	 */
	public void show() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_sayhi_layout, null);
		initView(layout);
		initData();

		dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(layout);
		dialog.show();		
	}

	public void dismiss() {
		if(dialog!= null){
			dialog.dismiss();	
		}
	}

	private void initData() {
		PropertiesUtil properties = PropertiesUtil.getInstance();
		isHint = properties.getBoolean(PropertiesUtil.SpKey.isHint, true);
		ll_isHint.setOnClickListener(this);
		tv_close.setOnClickListener(this);
		tv_sendMessenger.setOnClickListener(this);
	}

	private void initView(View layout) {

		tv_close = (TextView) layout.findViewById(R.id.tv_close);
		tv_sendMessenger = (TextView) layout.findViewById(R.id.tv_sendMessenger);
		ll_isHint = (LinearLayout) layout.findViewById(R.id.ll_isHint);
		iv_isHint = (ImageView) layout.findViewById(R.id.iv_isHint);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_isHint:
			// Flips the flag, swaps the icon and writes the preference at once, so the choice
			// survives later dialogs.
			isHint = !isHint;
			iv_isHint.setImageResource(isHint ? R.drawable.issend_n
					: R.drawable.issend_p);
			PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.isHint, isHint);
			break;
		// Nulling the field makes dismiss() a no-op and lets show() start fresh.
		case R.id.tv_close:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			break;
		case R.id.tv_sendMessenger:	//对账户的查看
			// After the balance request, the choice reads the count already held in F.user. A null
			// or 0 count opens the purchase screen; any other value opens the send dialog and
			// closes this one.
			UserBalanceTask userBalanceTask = new UserBalanceTask(activity);
			userBalanceTask.request();
			 if(NumericUtil.isNotNullOr0(F.user.getSmsCount())){	//有
				 SendMessengerDialog sendMessengerDialog = new SendMessengerDialog(activity, heartUser);
				 sendMessengerDialog.show();	
				 dialog.dismiss();
			 }else{		//没有
				 Intent intent = new Intent(activity, BuyMessengerActivity.class);
				 activity.startActivity(intent);				 
			 }
			
			break;
		default:
			break;
		}

	}

}
