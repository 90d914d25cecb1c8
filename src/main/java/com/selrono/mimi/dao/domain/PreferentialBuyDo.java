/*
 * A recent buyer in a promotion, held as a phone string and a time, both nullable.
 */
package com.selrono.mimi.dao.domain;

/**
 * 优惠活动最近的购买人
 */
public class PreferentialBuyDo {

	String phone;
	Long ctime;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Long getCtime() {
		return ctime;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}
}
