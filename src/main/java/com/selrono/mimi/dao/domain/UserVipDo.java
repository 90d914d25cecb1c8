/*
 * Serializable holder for a user's coin and vip values, both nullable Integers read and set
 * through plain accessors with no checks.
 */
package com.selrono.mimi.dao.domain;

import java.io.Serializable;

/**
 * 会员状态
 */
public class UserVipDo implements Serializable {

	private static final long serialVersionUID = 1L;

	Integer coin;
	Integer vip;// VipEnum

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getVip() {
		return vip;
	}

	public void setVip(Integer vip) {
		this.vip = vip;
	}
}
