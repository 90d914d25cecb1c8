/*
 * Refreshes the avatar on MainActivity after an upload; only code 1 triggers RefreshFace, and
 * other codes are only logged by thread name.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.ui.activity.MainActivity;

/**
 * 上传头像
 *
 */
public class UploadFaceHandler extends Handler{
	
	private MainActivity activity;
	
	public UploadFaceHandler(Looper looper, MainActivity activity) {
		super(looper);
		this.activity = activity;
	}
	
	  
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("MeUploadFaceHandler", "currentThread:"+Thread.currentThread().getName());
		switch (msg.what) {
		case 1:
            // Failure codes have no case, so the avatar stays as it was.
            activity.RefreshFace();
			break;
		}
	}
	
}
