/*
 * After a phone number is submitted, code OK starts AskPhoneRunnable for the given tuid on the
 * thread pool. Its result goes to a new AskPhoneHandler, and FAIL shows a toast.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.runnable.AskPhoneRunnable;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.ThreadUtil;

public class PhoneDialogHandler extends Handler{

	public static final int OK = 1;
	/** 与后端调用失败 **/
	public static final int FAIL = -1;
	
	private BaseActivity activity;
	private Integer tuid;
	
	/**
	 * No Looper is passed, so the Handler binds to the looper of the thread that constructs it.
	 */
	public PhoneDialogHandler(BaseActivity activity, Integer tuid){
		this.activity = activity;
		this.tuid = tuid;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case OK:
			// tuid is captured at construction and forwarded as is to the follow-up request.
			ThreadUtil.execute(new AskPhoneRunnable(new AskPhoneHandler(activity), tuid));
			break;
		case FAIL:
			Toast.makeText(activity, "手机号码提交失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
}
