/*
 * Asks the pay service to update a sale by jump id for the current user, off the UI thread, and
 * reports back through the Handler. what is -1 for a null or error result and 0 otherwise; the
 * result, possibly null, goes under "key_result".
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.PayService;

public class SellUpdateRunnable implements Runnable {

	private int jumpId;
	private Handler handler;

	public SellUpdateRunnable(int jumpId, Handler handler) {
		this.handler = handler;
		this.jumpId = jumpId;
	}

	@Override
	public void run() {
		AusResultDo aprd  = PayService.getInstance().sellUpdate(F.user.getUserId(),F.user.getSkey(),jumpId);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// A null result is counted as a failure, so the handler sees -1 and not 0.
		if(aprd == null || aprd.isError()){
			msg.what = -1;
		}else{
			msg.what = 0;
		}
		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
