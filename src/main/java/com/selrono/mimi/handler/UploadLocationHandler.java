/*
 * Receives the location upload result on the given looper and only logs it. Code 1 logs a success
 * line and code -1 logs a failure line, with no UI change.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.ui.activity.MainActivity;

/**
 * 上传位置
 *
 */
public class UploadLocationHandler extends Handler{
	
	@SuppressWarnings("unused")
	private MainActivity activity;
	
	public UploadLocationHandler(Looper looper, MainActivity activity) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("MeUploadFaceHandler", "currentThread:"+Thread.currentThread().getName());
		// Other codes fall through without a log entry.
		switch (msg.what) {
		case 1:
			Log.d("location:","提交成功");
			break;
		case -1:
			Log.d("location:","提交失败");
			break;
		}
	}
	
}
