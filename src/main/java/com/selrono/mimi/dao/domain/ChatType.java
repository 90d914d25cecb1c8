/*
 * Base holder for a numeric chatType code. Subclasses set their own code in their constructors,
 * while a plain ChatType keeps 0.
 */
package com.selrono.mimi.dao.domain;

public class ChatType {
	int chatType;

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
}
