/*
 * Turns a chat message into short display text for list rows and notifications.
 */
package com.selrono.mimi.hxchat.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.selrono.mimi.dao.enums.ChatEnum;

public class CommonUtils {

	/**
	 * 通知栏用的消息摘要：文字消息为正文；聊天页发出的 CMD 消息按属性 chat（ChatEnum）取文字正文
	 * 或 "[图片]"、"[语音]" 这类占位。
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		if (message.getType() == EMMessage.Type.TXT) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		// A message without a chat attribute is treated as text.
		ChatEnum chat = ChatEnum.getType(message.getIntAttribute("chat", ChatEnum.TEXT.getType()));
		// A null result is handled the same way as text, so the message attribute or "" is shown.
		if (chat == null || chat == ChatEnum.TEXT) {
			return message.getStringAttribute("message", "");
		}
		// Wraps the type description in brackets. For example, a description of 图片 gives "[图片]".
		return "[" + chat.getDesc() + "]";
	}
}
