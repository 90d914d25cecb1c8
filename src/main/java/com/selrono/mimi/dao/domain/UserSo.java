/*
 * Builds a cache-sized UserDo subtype that keeps only the id, nick and face copied from a full
 * user record.
 */
package com.selrono.mimi.dao.domain;

/**
 * 缓存用的精简用户：只带 id、昵称和头像
 */
public class UserSo extends UserDo {

	private static final long serialVersionUID = 1L;

	public static UserSo fromUserDo(UserDo user) {
		UserSo so = new UserSo();
		so.setUserId(user.getUserId());
		so.setNick(user.getNick());
		so.setFace(user.getFace());
		return so;
	}
}
