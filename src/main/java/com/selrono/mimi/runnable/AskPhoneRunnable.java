/*
 * Worker-thread task that calls UserService.changePhone for F.user and the given tuid. It then
 * sends the caller's Handler a message whose what is AskPhoneHandler.FAIL or
 * AskPhoneHandler.SUCCESS, so that Handler must handle those two constants.
 */
package com.selrono.mimi.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.handler.AskPhoneHandler;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;

/**
 * 申请互换手机号 (旧接口 /user/changePhone): SUCCESS or FAIL
 */
public class AskPhoneRunnable implements Runnable {

	private Handler handler;
	private Integer tuid;

	public AskPhoneRunnable(Handler handler, Integer tuid) {
		this.handler = handler;
		this.tuid = tuid;
	}

	@Override
	public void run() {
		Log.d("AskPhoneRunnable", "currentThread:" + Thread.currentThread().getName());
		AusResultDo aprd = UserService.getInstance().changePhone(F.user.getUserId(), F.user.getSkey(), tuid);
		Message message = new Message();
		message.what = aprd.isError() ? AskPhoneHandler.FAIL : AskPhoneHandler.SUCCESS;
		handler.sendMessage(message);
	}

}
