/*
 * Loads recommendation page pg through SnsService.recommendV2, caches a successful page through
 * RecommendDao keyed by pg, and sends the result under KEY_RST.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.RecommendDao;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.SnsService;

public class RecommendLoadRunnable implements Runnable {

	public static final String KEY_RST = "KR";

	private Handler handler;
	private int pg;

	public RecommendLoadRunnable(int pg, Handler handler) {
		this.pg = pg;
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.d("RecommendLoadRunnable", "currentThread:" + Thread.currentThread().getName());
		Message message = new Message();
		Bundle bundle = new Bundle();
		AusResultDo rst = SnsService.getInstance().recommendV2(F.user.getUserId(), F.user.getSkey(), pg);
		if (!rst.isError()) {
			/*
			 * 缓存
			 */
			RecommendDao rcd = new RecommendDao(F.APPLICATION);
			// Only successful results are written, and the write happens before the send, so an
			// error leaves the cache for page pg untouched.
			rcd.addRecommendCache(rst.getResut().toString(),pg);
		}
		// The result is sent even on error, as what 2; the handler must check isError.
		bundle.putSerializable(KEY_RST, rst);
		message.what = 2;
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
