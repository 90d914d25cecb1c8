package com.selrono.mimi.dao.domain;

/**
 * Greeting chat item; the type code is 5.
 */
public class SayHelloDo extends ChatType {

	String content;
	
	public SayHelloDo() {
		chatType = 5;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
