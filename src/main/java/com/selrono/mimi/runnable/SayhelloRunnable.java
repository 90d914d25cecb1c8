/*
 * Requests nearby online users from SnsService with F.user.getSex(), the application's current
 * mLongitude and mLatitude, and the fixed arguments 0 and 6. The result is logged as JSON and sent
 * under KEY_RST with what 1, whether or not it reports an error.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.SnsService;
import com.selrono.mimi.util.JsonUtil;

public class SayhelloRunnable implements Runnable {

	public static final String KEY_RST = "KR";

	private Handler handler;

	public SayhelloRunnable(  Handler handler) {
		
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.d("RecommendRefreshRunnable", "currentThread:" + Thread.currentThread().getName());
		Message message = new Message();
		Bundle bundle = new Bundle();
		AusResultDo rst = SnsService.getInstance().nearbyonline(F.user.getUserId(), F.user.getSkey(), F.user.getSex(), MiMiApplication.getInstance().mLongitude, MiMiApplication.getInstance().mLatitude, 0, 6);
		Log.d("Tag",JsonUtil.Object2Json(rst));
		if (!rst.isError()) {
		}
		bundle.putSerializable(KEY_RST, rst);
		message.setData(bundle);
		message.what=1;
		handler.sendMessage(message);
	}
}
