/*
 * Handles the result of saving personal info for any BaseActivity. Success shows a saved toast,
 * and failure shows a retry toast. The screen closes only when the host is a PersonalEditActivity.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalEditActivity;

public class PersonalEditHandler extends Handler{

	private BaseActivity mActivity;
	
	public PersonalEditHandler(Looper looper, BaseActivity activity) {
		super(looper);
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("PersonalEditHandler", "currentThread:"+Thread.currentThread().getName());
		// Runs before the switch, so every message closes the loading dialog, unknown codes
		// included.
		mActivity.dismissLoadingDialog();
		switch (msg.what) {
		case 1:
			Log.d("personalEditHandler", "个人信息更新成功");
			Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
			// On success only a PersonalEditActivity host is finished; other BaseActivity hosts
			// stay open after the toast.
			if (mActivity instanceof PersonalEditActivity) {
				mActivity.finish();
			}
			break;
		case -1:
			Toast.makeText(mActivity, "保存失败，请重试", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

}
