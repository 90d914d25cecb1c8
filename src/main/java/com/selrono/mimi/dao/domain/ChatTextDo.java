/*
 * ChatType subtype carrying a content string; its constructor sets chatType to 1.
 */
package com.selrono.mimi.dao.domain;

public class ChatTextDo extends ChatType {
	String content;

	public ChatTextDo() {
		chatType = 1;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
