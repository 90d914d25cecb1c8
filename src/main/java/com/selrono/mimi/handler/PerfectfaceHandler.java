/*
 * Routes the avatar upload result to PerfectFaceActivity on the given looper: what 1 calls
 * updateFaceSuccess, what -1 calls updateFaceFail, and any other code is ignored.
 */
package com.selrono.mimi.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.ui.activity.PerfectFaceActivity;

/**
 * 上传头像
 *
 */
@SuppressLint("HandlerLeak")
public class PerfectfaceHandler extends Handler{
	private PerfectFaceActivity acFaceActivity;
	
	public PerfectfaceHandler(Looper looper, PerfectFaceActivity acFaceActivity) {
		super(looper);
		this.acFaceActivity = acFaceActivity;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("MeUploadFaceHandler", "currentThread:"+Thread.currentThread().getName());
		// No default case, so codes other than 1 and -1 leave the activity unchanged.
		switch (msg.what) {
		case 1:
			acFaceActivity.updateFaceSuccess();
			break;
		case -1:
			acFaceActivity.updateFaceFail();
			break;
		}
	}
	
}
