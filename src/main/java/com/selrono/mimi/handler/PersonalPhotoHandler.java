/*
 * Handles photo upload results for PersonalPhotoActivity. Success only logs, and failure calls
 * uploadFail and shows a toast.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.ui.activity.PersonalPhotoActivity;

public class PersonalPhotoHandler extends Handler {
	
	private PersonalPhotoActivity activity;
	public PersonalPhotoHandler(Looper looper, PersonalPhotoActivity activity) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("PersonalEditHandler", "currentThread:"+Thread.currentThread().getName());
		// Dismissed before the switch, so the dialog closes for every code.
		activity.dismissLoadingDialog();
		switch (msg.what) {
		case 1:
			Log.d("PersonalPhotoHandler", "照片上传成功");
			break;
		case -1:
			// uploadFail runs even when the activity is finishing; only the toast is guarded.
			activity.uploadFail();
			if(!activity.isFinishing())
				activity.showToast("照片上传失败");
			break;
		}
		
	}
	
}
