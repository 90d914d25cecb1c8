/*
 * One user who liked a photo: a user ID and a face image, both nullable.
 */
package com.selrono.mimi.dao.domain;

/**
 * 点赞的人
 */
public class PraisePhotosUserDo {

	Integer userId;
	String face;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}
}
