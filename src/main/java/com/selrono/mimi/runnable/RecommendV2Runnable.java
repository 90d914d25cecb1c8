/*
 * Requests recommendation page pg and sends the result under "key_result", with what 0 when it has
 * no error and -1 otherwise. Unlike RecommendLoadRunnable, it writes nothing to RecommendDao.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.SnsService;

public class RecommendV2Runnable implements Runnable {

	private Handler handler;
	private int pg;

	public RecommendV2Runnable(Handler handler, int pg) {
		this.handler = handler;
		this.pg = pg;
	}

	@Override
	public void run() {
		AusResultDo aprd = SnsService.getInstance().recommendV2(F.user.getUserId(), F.user.getSkey(), pg);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = -1;
		if (!aprd.isError()) {// 成功的报文返回
			msg.what = 0;
		}
		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
