/*
 * Handles submission of the "want" form on PersonalWantActivity. Success toasts and closes the
 * screen, and failure toasts a retry message while keeping the screen open.
 */
package com.selrono.mimi.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selrono.mimi.ui.activity.PersonalWantActivity;

@SuppressLint("HandlerLeak") 
public class PersonalWantHandler extends Handler{

	private PersonalWantActivity activity;
	
	public PersonalWantHandler(Looper looper, PersonalWantActivity activity) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("PersonalWantHandler", "currentThread:"+Thread.currentThread().getName());
		// Runs for every message, so the dialog closes whatever the code.
		activity.dismissLoadingDialog();
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, "信息提交成功", Toast.LENGTH_SHORT).show();
			// Only the success path finishes the activity; a failure lets the user edit and
			// resubmit.
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity, "信息提交失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		}	
	}
	
}
