/*
 * One gift received or sent: the other party's ID, nickname, face and VIP flag, plus the gift
 * name, coin price, picture, creation time and read flag. Every field is a nullable wrapper
 * returned as is, so callers must check for null before unboxing isRead, vip or coin.
 */
package com.selrono.mimi.dao.domain;

/**
 * 收到或送出的礼物记录
 */
public class GiftRecordDo {

	Integer userId;
	String nick;
	String face;
	Integer coin;
	String name;// 礼物名
	Long createTime;
	String picUrl;
	Boolean isRead;
	Boolean vip;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public Boolean getVip() {
		return vip;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}
}
