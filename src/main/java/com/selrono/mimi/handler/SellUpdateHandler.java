/*
 * Loads sell-update details and shows them in a dialog on ChatActivity. Code -1 toasts the error,
 * and code 0 parses a SellUpdateDo and passes it with JumpId to showSellUpdateDialog.
 */
package com.selrono.mimi.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.dao.domain.SellUpdateDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.util.JsonUtil;

public class SellUpdateHandler extends Handler{
	
	private BaseActivity activity;
	/**
	 * Stored only to pass back unchanged to showSellUpdateDialog.
	 */
	private int JumpId;

	public SellUpdateHandler(int JumpId, Looper looper, BaseActivity activity) {
		super(looper);
		this.JumpId = JumpId;
		this.activity = activity;
	}

	@SuppressLint("ShowToast") 
	public void handleMessage(Message msg) {
		super.handleMessage(msg);	
		
		// Read before the switch, so every message needs an AusResultDo under "key_result".
		AusResultDo aprd = (AusResultDo)msg.getData().getSerializable("key_result");
		// The dialog closes for every code, before the outcome is known.
		activity.dismissLoadingDialog();
		switch (msg.what) {
		case -1: // 加载失败
			String errorMsg = aprd.getErrorMessage() != null ? aprd.getErrorMessage() : "请求失败，请重试";
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			break;
		case 0: // 加载成功
        	// Only a ChatActivity host shows the dialog; for other hosts a successful load just
        	// closes the loading dialog.
        	if(activity instanceof ChatActivity){
        		// The ChatActivity instance is looked up through BaseActivity.getActivity rather
        		// than by casting the stored reference.
        		BaseActivity.getActivity(ChatActivity.class).showSellUpdateDialog(JumpId,JsonUtil.Json2T(aprd.getResut().toString(), SellUpdateDo.class));
        	}
			break;
		}
	}
 
}
