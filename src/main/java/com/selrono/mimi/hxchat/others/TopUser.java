/*
 * Serializable record of a pinned conversation, holding the IM user name and the time it was
 * pinned. Both are fixed at construction.
 */
package com.selrono.mimi.hxchat.others;

import java.io.Serializable;

/**
 * 置顶的会话用户（MiMiApplication.getTopUserList 以环信用户名为键）
 */
public class TopUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 环信用户名 */
	private String userName;
	/** 置顶时间 */
	private long time;

	public TopUser(String userName, long time) {
		this.userName = userName;
		this.time = time;
	}

	public String getUserName() {
		return userName;
	}

	public long getTime() {
		return time;
	}
}
