/*
 * Fetches a friend's info for fuid from SnsService and sends it to the handler under
 * PERSONAL_INFO, with what always 1.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.SnsService;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;

public class PersonInfoRunnable implements Runnable {
	
	public static final String PERSONAL_INFO = "loginResult";

	private Handler handler;
	
	private int fuid;
	
	PersonalInfoActivity activity;

	public PersonInfoRunnable(int fuid, Handler handler, PersonalInfoActivity activity) {
		this.fuid = fuid;
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.d("loginRunnable", "currentThread:" + Thread.currentThread().getName());
		AusResultDo aprd = SnsService.getInstance().getFriendInfo(F.user.getUserId(), F.user.getSkey(), fuid);
		Message message = new Message();
		Bundle bundle = new Bundle();
		message.what = 1;
		// aprd is attached whether or not it reports an error, so what 1 says nothing about
		// success; the handler must check isError before using it.
		bundle.putSerializable(PERSONAL_INFO, aprd);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
