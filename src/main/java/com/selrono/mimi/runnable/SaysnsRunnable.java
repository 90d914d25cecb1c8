/*
 * Sends a hello to fuid through UserService.saytohello and reports the outcome by what. On success
 * it sends 1, with the result under KEY_RST and fuid under SAY_TUID. On error it sends 0 with an
 * empty bundle.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;
import com.selrono.mimi.util.JsonUtil;

public class SaysnsRunnable implements Runnable {

	public static final String KEY_RST = "KR";
	public static final String SAY_TUID = "ST";
	private Handler handler;
	private Integer fuid;

	public SaysnsRunnable(Integer fuid, Handler handler) {
		this.fuid = fuid;
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.d("SaysnsRunnable", "currentThread:" + Thread.currentThread().getName());
		Message message = new Message();
		Bundle bundle = new Bundle();
		AusResultDo rst = UserService.getInstance().saytohello(F.user.getUserId(),fuid, F.user.getSkey());
		Log.d("Tag",JsonUtil.Object2Json(rst));
		message.what = 0;
		if (!rst.isError()) {
			bundle.putSerializable(KEY_RST, rst);
			// putInt takes an int, so fuid is unboxed here and must not be null.
			bundle.putInt(SAY_TUID, fuid);
			message.what = 1;
		}
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
