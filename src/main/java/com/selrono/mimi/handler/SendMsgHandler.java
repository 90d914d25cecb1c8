/*
 * Acts on the send-permission check for ChatActivity. Each code calls one ChatActivity method:
 * FAIL goes to the purchase link, and the type codes go to sending text, a photo or voice.
 */
package com.selrono.mimi.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.mimi.ui.activity.ChatActivity;

@SuppressLint("HandlerLeak")
public class SendMsgHandler extends Handler{
	/**
	 * FAIL routes to goBuyLink instead of a toast; the TYPE codes say which kind of message may be
	 * sent.
	 */
	public static final int FAIL = -1;
	public static final int TYPE_MSG = 1;
	public static final int TYPE_PHOTO = 2;
	public static final int TYPE_VOICE = 3;
	
	private ChatActivity activity;
	
	public SendMsgHandler(Looper looper, ChatActivity activity){
		super(looper);
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Closed for every code before the ChatActivity callback runs.
		activity.dismissLoadingDialog();
		switch (msg.what) {
		case FAIL:
			activity.goBuyLink();
			break;
		case TYPE_MSG:
			activity.goSendText();
			break;
		case TYPE_PHOTO:
			activity.goSendPhoto();
			break;
		case TYPE_VOICE:
			activity.goSendVoice();
			break;
		}
	}

}
