/*
 * Holds the account returned by registration: the user ID, the token and, for quick registration,
 * the generated password.
 */
package com.selrono.mimi.dao.domain;

/**
 * 注册接口返回的帐号：userId 可能是数字或数字串
 */
public class AccountResult {

	/**
	 * Kept as a String so the ID fits whether it arrives as a number or a digit string.
	 */
	String userId;
	String token;
	String pwd;// 快速注册时生成的密码

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
