/*
 * Handles report submission for ReportActivity. Code 1 toasts and finishes, and code -1 toasts a
 * retry prompt.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selrono.mimi.ui.activity.ReportActivity;

public class ReportHandler extends Handler{

	private ReportActivity activity;
	
	/**
	 * Uses the looper of the constructing thread, because none is passed in.
	 */
	public ReportHandler(ReportActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("ReportHandler", "currentThread:"+Thread.currentThread().getName());
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, "信息提交成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity, "信息提交失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		}	
	}
	
}
