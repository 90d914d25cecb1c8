/*
 * Mutable bag for a login result: the user record, the skey string, sync and want records, a photo
 * list, and an ip and port pair. It only stores the references it is given and does no validation,
 * so every field stays null until a setter is called.
 */
package com.selrono.mimi.dao.domain;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class UserWrap {

	UserDo user;
	String skey;
	UserSyncDo userSync;
	UserWantDo userWant;
	List<UserPhotoDo> photos;
	String ip;
	Integer port;

	public UserDo getUser() {
		return user;
	}

	public void setUser(UserDo user) {
		this.user = user;
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public UserSyncDo getUserSync() {
		return userSync;
	}

	public void setUserSync(UserSyncDo userSync) {
		this.userSync = userSync;
	}

	public UserWantDo getUserWant() {
		return userWant;
	}

	public void setUserWant(UserWantDo userWant) {
		this.userWant = userWant;
	}

	public List<UserPhotoDo> getPhotos() {
		return photos;
	}

	public void setPhotos(List<UserPhotoDo> photos) {
		// Keeps the caller's list itself, so later changes to that list show through getPhotos.
		this.photos = photos;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}
}
