/*
 * A user who received likes: ID, nickname, face and like count. photos is a raw JSON string of
 * PraisePhotosDo entries that callers must parse themselves.
 */
package com.selrono.mimi.dao.domain;

/**
 * 被点赞的用户及其照片
 */
public class PraiseDo {

	Integer userId;
	String nick;
	String face;
	Integer praiseCount;
	String photos;// [PraisePhotosDo] 的 JSON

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

	public Integer getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Integer praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}
}
