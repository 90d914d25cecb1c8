/*
 * Makes sure the current user has a chat link to fuid, buying one if the check fails, then tells
 * the Handler. what is -1 only when both the check and the purchase report errors; otherwise it is
 * the caller-chosen type.
 */
package com.selrono.mimi.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.ChatService;

public class SendMsgRunnable implements Runnable {

	public final static String RESULT = "rst";

	private int fuid;
	private int type;

	private Handler handler;
	
	public SendMsgRunnable(int fuid,int type,Handler handler) {
		this.fuid = fuid;
		this.handler = handler;
		this.type = type;
	}


	@Override
	public void run() {
		Log.d("SendMsgRunnable", "currentThread:" + Thread.currentThread().getName());
		
		Message message = new Message();
		
		AusResultDo aprd = ChatService.getInstance().hasLink(fuid);

		// The && short-circuits, so buyLink runs only when hasLink reports an error, and an
		// existing link never triggers a purchase.
		if (aprd.isError() && ChatService.getInstance().buyLink(fuid).isError()) {
			message.what = -1;
			handler.sendMessage(message);
			return;
		}
	
		message.what = type;
		handler.sendMessage(message);
	}

}
