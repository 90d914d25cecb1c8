/*
 * A likeable photo with its ID, URL, like count and creation time. users is a raw JSON string of
 * PraisePhotosUserDo entries. The owner ID is not filled from the photo data but set by the client
 * afterwards.
 */
package com.selrono.mimi.dao.domain;

import java.io.Serializable;

/**
 * 可点赞的照片
 */
public class PraisePhotosDo implements Serializable {

	private static final long serialVersionUID = 1L;

	Integer id;
	String photoUrl;
	Integer praiseCount;
	Long createTime;
	String users;// [PraisePhotosUserDo] 的 JSON
	Integer userId;// 照片主人，由客户端设置

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Integer getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Integer praiseCount) {
		this.praiseCount = praiseCount;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	/**
	 * A null owner reads as 0, so comparing it with a real user ID never unboxes null.
	 */
	public int getUserId() {
		return userId == null ? 0 : userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
