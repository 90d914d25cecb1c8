/*
 * Loads love-tree entries for the given time from LoveTreeService and caches a successful result
 * through LoveTreeDao, keyed by that time. It then sends the result to the handler under KEY_RST
 * with the default what of 0. The message is sent even when the result is an error.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.LoveTreeDao;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.LoveTreeService;

public class LoveTreeLoadRunnable implements Runnable {

	public static final String KEY_RST = "KR";

	private Handler handler;
	private long time;
	private boolean isRefresh ;

	public LoveTreeLoadRunnable(long time, boolean isRefresh,Handler handler) {
		this.time = time;
		this.isRefresh = isRefresh ;
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.d("LoveTreeLoadRunnable", "currentThread:" + Thread.currentThread().getName());
		Message message = new Message();
		Bundle bundle = new Bundle();
		AusResultDo rst = LoveTreeService.getInstance().getLoveTrees(F.user.getUserId(), F.user.getSkey(), time);
		if (!rst.isError()) {
			/*
			 * 缓存
			 */
			LoveTreeDao rcd = new LoveTreeDao(F.APPLICATION);
			// The cache is written before the message is sent, and only on success, so an error
			// result leaves the stored entries for this time untouched.
			rcd.addLoveTreeCache(rst.getResut().toString(),time);
		}
		bundle.putSerializable(KEY_RST, rst);
		message.setData(bundle);
		if(isRefresh){
			
		}
		handler.sendMessage(message);
	}
}
