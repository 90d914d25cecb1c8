/*
 * Reloads recommendation page 0 and, on success, replaces the whole recommendation cache with it.
 * The result goes to the handler under KEY_RST with the default what 0, also on error.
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
import com.selrono.mimi.util.JsonUtil;

public class RecommendRefreshRunnable implements Runnable {

	public static final String KEY_RST = "KR";

	private Handler handler;

	public RecommendRefreshRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		Bundle bundle = new Bundle();
		AusResultDo rst = SnsService.getInstance().recommendV2(F.user.getUserId(), F.user.getSkey(), 0);
		Log.d("Tag",JsonUtil.Object2Json(rst));
		if (!rst.isError()) {
			/*
			 * 清除在缓存
			 */
			RecommendDao rcd = new RecommendDao(F.APPLICATION);
			// Clearing happens only on success and just before page 0 is added, so a failed
			// refresh keeps the older cached pages.
			rcd.clearRecommendCache();
			rcd.addRecommendCache(rst.getResut().toString(),0);
		}
		bundle.putSerializable(KEY_RST, rst);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
