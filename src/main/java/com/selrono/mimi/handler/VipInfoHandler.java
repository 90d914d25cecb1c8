/*
 * Receives VIP info fetched by worker code, such as the fetch PayHandler starts. REFRESH reads a
 * UserVipDo and logs it as JSON, NOT_REFRESH does nothing, and each message closes the loading
 * dialog first.
 */
package com.selrono.mimi.handler;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.dao.domain.UserVipDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.JsonUtil;

public class VipInfoHandler extends Handler{
	
	public static final int REFRESH = 1;
	public static final int NOT_REFRESH = -1;
	
	private BaseActivity activity;
	
	public VipInfoHandler(Looper looper, BaseActivity activity){
		super(looper);
		this.activity = activity;
	}
	
	@SuppressLint("ShowToast") 
	public void handleMessage(Message msg) {
		super.handleMessage(msg); 
		// Runs before the switch, so both codes and unknown codes close the dialog.
		activity.dismissLoadingDialog();
		switch (msg.what) {
		case REFRESH:
			Bundle bundle = msg.getData();
			// The sender must put a serializable UserVipDo under "rst"; it is only logged here,
			// not applied to the activity.
			UserVipDo userVipDo = (UserVipDo)bundle.getSerializable("rst");
			Log.d("REFRESH&Coin:", JsonUtil.Object2Json(userVipDo));
			break;
		case NOT_REFRESH: 
			break;
		}
	} 
	
}
