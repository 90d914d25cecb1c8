/*
 * ChatType subtype carrying a content string; its constructor fixes chatType at 4.
 */
package com.selrono.mimi.dao.domain;

public class ChatHeartDo extends ChatType {

	String content;

	public ChatHeartDo() {
		chatType = 4;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
