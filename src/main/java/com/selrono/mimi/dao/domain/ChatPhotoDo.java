/*
 * Image chat payload: its constructor sets type code 2, and it adds the local file path.
 */
package com.selrono.mimi.dao.domain;

/**
 * 图片消息；类型码为 2
 */
public class ChatPhotoDo extends ChatType {

	String localUrl;

	public ChatPhotoDo() {
		chatType = 2;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
}
