/*
 * A post holding an ID, its author as a nested UserDo, text and a single photo string. The fields
 * are nullable and passed through unchanged.
 */
package com.selrono.mimi.dao.domain;

/**
 * 相亲帖
 */
public class LoveTreeDo {

	Integer id;
	UserDo user;
	String content;
	String photo;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public UserDo getUser() {
		return user;
	}

	public void setUser(UserDo user) {
		this.user = user;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
