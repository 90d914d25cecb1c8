/*
 * Calls SnsService to pay attention to user tuid, or payAttentionBack when the switch is true. The
 * result is sent to the handler under "key_result", with what 0 on success and -1 otherwise.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.SnsService;

public class PayAttentionRunnable implements Runnable {

	private Handler handler;
	private int tuid;
	// false: payAttention, true: payAttentionBack
	private boolean payAttentionSwitch;

	public PayAttentionRunnable(int tuid, Handler handler, boolean payAttentionSwitch) {
		this.handler = handler;
		this.payAttentionSwitch = payAttentionSwitch;
		this.tuid = tuid;
	}

	@Override
	public void run() {
		AusResultDo aprd = null;// 请求网络服务

		if (!payAttentionSwitch) {
			aprd = SnsService.getInstance().payAttention(F.user.getUserId(), F.user.getSkey(), tuid);
		} else {
			aprd = SnsService.getInstance().payAttentionBack(F.user.getUserId(), F.user.getSkey(), tuid);
		}
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// A null result also counts as failure and gives what -1. The bundle then holds null under
		// key_result, so the handler must not assume a result object is there.
		if (aprd != null && !aprd.isError()) {// 成功的报文返回
			msg.what = 0;
		} else {
			msg.what = -1;
		}
		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
