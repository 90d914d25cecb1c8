/*
 * Row type for the userPhoto table, with _id as its @Id key. UserPhotoDao looks up, replaces and
 * deletes a user's photos by the id column, so id holds that user's number and not a per-photo
 * one.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

@Table("userPhoto")
public class UserPhotoDo implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;
	@Id
	Long _id;
	Long ctime;
	String photoUrl;// 远程地址
	Integer id;// 照片表中没有userid,用id替换
	String photoLocal;// 本地地址
	/**
	 * state is an Integer whose values are not defined in this class; null means unset.
	 */
	Integer state;

	public Long getCtime() {
		return ctime;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public Integer getId() {
		return id;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getPhotoLocal() {
		return photoLocal;
	}

	public void setPhotoLocal(String photoLocal) {
		this.photoLocal = photoLocal;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}
}
