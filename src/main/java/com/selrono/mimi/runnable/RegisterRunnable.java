/*
 * Registers through UserService with the given context and sends the result to the handler under
 * ACCOUNT_INFO with the default what 0. The result is attached whether or not it is an error, so
 * the handler decides what follows.
 */
package com.selrono.mimi.runnable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;

public class RegisterRunnable implements Runnable {

	private Handler handler;

	public final static String ACCOUNT_INFO = "accountInfo";

	private Context context;

	public RegisterRunnable(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.d("RegisterRunnable", "currentThread:" + Thread.currentThread().getName());
		AusResultDo aprd = UserService.getInstance().register(context);

		// account data is not logged
		Log.i("RegisterRunnable", "rst error:" + aprd.isError());

		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ACCOUNT_INFO, aprd);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
