/*
 * Serializable holder for one chat entry: ids, content text, a news value, a creation time, and
 * the fnick and fface strings. It carries no table annotation and is filled and read only through
 * its accessors.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

public class ChatFo implements Serializable {
	@Transient
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive fields start at 0 and the strings at null until they are set.
	 */
	long mid;
	int fuid;
	String content;
	int news;
	long ctime;
	String fnick;
	String fface;
	int uid;
	
	public long getMid() {
		return mid;
	}
	public void setMid(long mid) {
		this.mid = mid;
	}
	public int getFuid() {
		return fuid;
	}
	public void setFuid(int fuid) {
		this.fuid = fuid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getNews() {
		return news;
	}
	public void setNews(int news) {
		this.news = news;
	}
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public String getFnick() {
		return fnick;
	}
	public void setFnick(String fnick) {
		this.fnick = fnick;
	}
	public String getFface() {
		return fface;
	}
	public void setFface(String fface) {
		this.fface = fface;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	
}
