/*
 * Serializable set of unread counters for several kinds of notice. Each counter is a separate
 * Integer with its own getter and setter.
 */
package com.selrono.mimi.dao.domain;

import java.io.Serializable;

/**
 * Every counter starts at 0, so the getters of a fresh instance return 0 rather than null. A
 * setter can still store null, and unboxing that value later throws a NullPointerException.
 */
public class UnreadMessDo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 未读消息数
	 */
	Integer messageCount = 0;
	/**
	 * 未读招呼数
	 */
	Integer helloCount = 0;
	/**
	 * 未读系统消息数
	 */
	Integer systemCount = 0;
	/**
	 * 未读谁看过我
	 */
	Integer lookmeCount = 0;
	/**
	 * 未读收到礼物
	 */
	Integer giftCount = 0;
	/**
	 * 未读在线
	 */
	Integer onlineCount = 0;
	/**
	 * 未读点赞数
	 */
	Integer praiseCount = 0;
	/**
	 * 对我点赞最新的人数
	 */
	Integer praiseUserCount = 0;
	
	public Integer getMessageCount() {
		return messageCount;
	}
	public void setMessageCount(Integer messageCount) {
		this.messageCount = messageCount;
	}
	public Integer getHelloCount() {
		return helloCount;
	}
	public void setHelloCount(Integer helloCount) {
		this.helloCount = helloCount;
	}
	public Integer getSystemCount() {
		return systemCount;
	}
	public void setSystemCount(Integer systemCount) {
		this.systemCount = systemCount;
	}
	public Integer getLookmeCount() {
		return lookmeCount;
	}
	public void setLookmeCount(Integer lookmeCount) {
		this.lookmeCount = lookmeCount;
	}
	public Integer getGiftCount() {
		return giftCount;
	}
	public void setGiftCount(Integer giftCount) {
		this.giftCount = giftCount;
	}
	public Integer getOnlineCount() {
		return onlineCount;
	}
	public void setOnlineCount(Integer onlineCount) {
		this.onlineCount = onlineCount;
	}
	public Integer getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(Integer praiseCount) {
		this.praiseCount = praiseCount;
	}
	public Integer getPraiseUserCount() {
		return praiseUserCount;
	}
	public void setPraiseUserCount(Integer praiseUserCount) {
		this.praiseUserCount = praiseUserCount;
	}

	/**
	 * Lists all eight counters by field name, for log output.
	 */
	@Override
	public String toString() {
		return "UnreadMessDo{" +
				"messageCount=" + messageCount +
				", helloCount=" + helloCount +
				", systemCount=" + systemCount +
				", lookmeCount=" + lookmeCount +
				", giftCount=" + giftCount +
				", onlineCount=" + onlineCount +
				", praiseCount=" + praiseCount +
				", praiseUserCount=" + praiseUserCount +
				'}';
	}
}
