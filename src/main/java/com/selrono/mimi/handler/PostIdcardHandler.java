/*
 * Handles the ID-card upload result for PostIdcardActivity on the given looper. OK toasts and
 * finishes the activity, FAIL toasts a retry prompt, and every code closes the loading dialog
 * first.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selrono.mimi.ui.activity.PostIdcardActivity;

public class PostIdcardHandler extends Handler {
	
	public static final int OK = 1;
	/** 与后端调用失败 **/
	public static final int FAIL = -1;
	
	private PostIdcardActivity activity;

	public PostIdcardHandler(Looper looper, PostIdcardActivity activity) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("PersonalEditHandler", "currentThread:"+Thread.currentThread().getName());
		// Placed before the switch, so even unknown codes close the dialog.
		activity.dismissLoadingDialog();
		switch (msg.what) {
		case OK:
			Log.d("PersonalPhotoHandler", "照片上传成功");
			Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
			// Finishing only on OK keeps the screen open after FAIL, so the user can resubmit.
			activity.finish();
			break;
		case FAIL:
			Toast.makeText(activity, "提交失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		}

	}
	
}
