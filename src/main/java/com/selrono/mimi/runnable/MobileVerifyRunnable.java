/*
 * Binds a phone number with its verification code through UserService and reports the outcome by
 * what alone: 1 when bindPhone returns no error, 2 otherwise. No result data travels with the
 * message.
 */
package com.selrono.mimi.runnable;

import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;

public class MobileVerifyRunnable implements Runnable {

	private Handler handler;
	private String phone;
	private String vaild;

	public MobileVerifyRunnable(String phone, String vaild, Handler handler) {
		this.vaild = vaild;
		this.phone = phone;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 2;
		AusResultDo rst = UserService.getInstance().bindPhone(F.user.getUserId(), F.user.getSkey(), phone, vaild);
		if (!rst.isError()) {
			msg.what = 1;
		}
		handler.sendMessage(msg);
	}

}
