/*
 * Fetches the lookme result for the given time from SnsService, logs it as JSON and posts it to
 * the handler in a Bundle under LOOKS. The message what tells the handler which case it is in.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.SnsService;
import com.selrono.mimi.util.JsonUtil;

public class LookmeRunnable implements Runnable {

	private Handler	handler;
	private boolean isRefresh ;
	private boolean isVip ;
	private long time;
	public final static String LOOKS = "lr" ;
	public LookmeRunnable(long time,boolean isVip, boolean isRefresh, Handler handler) {
		this.handler = handler;
		this.isVip = isVip ;
		this.time = time ;
		this.isRefresh= isRefresh;
	}

	@Override
	public void run() {
		Log.d("LookmeRunnable", "LookmeRunnable:" + Thread.currentThread().getName());
		AusResultDo aprd = SnsService.getInstance().lookme(F.user.getUserId(), F.user.getSkey(),time);
		Log.d("LookmeResult:",JsonUtil.Object2Json(aprd));
		Message message = new Message();
		Bundle bundle = new Bundle();
		// Non-VIP callers always get what 1, whatever isRefresh is; VIP callers get 1 on refresh
		// and 2 otherwise, so 2 only ever comes from a VIP non-refresh call.
		if(!isVip){//普通用户
			message.what = 1 ;
		}else{
			if(isRefresh){
				message.what = 1 ;
			}else{
				message.what = 2 ;
			}
		}
		// The result is attached whether or not it reports an error, so the handler must check it
		// before use.
		bundle.putSerializable(LOOKS, aprd);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
