/*
 * Reports the user online for ctime through UserService and sends the result under "key_result",
 * with what 0 on success and -1 on error. The result object is attached in both cases, so the
 * handler can read error details on -1.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;

public class OnlineRunnable implements Runnable {

	private Handler handler;
	private long ctime;

	public OnlineRunnable(long ctime, Handler handler) {
		this.ctime = ctime;
		this.handler = handler;
	}

	@Override
	public void run() {
		AusResultDo aprd = UserService.getInstance().userOnline(ctime);
		Message msg = new Message();
		Bundle bundle = new Bundle();

		msg.what = -1;
		if (!aprd.isError()){// 成功的报文返回
			msg.what = 0;
		}
		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}
}
