/*
 * A gift as listed: its ID, name, coin price, picture URL and received count. All fields are
 * nullable wrappers, and the accessors pass them through unchanged.
 */
package com.selrono.mimi.dao.domain;

/**
 * 礼物
 */
public class GiftDo {

	Integer id;
	String name;
	Integer coin;// 价格，咪币
	String picUrl;
	Integer count;// 收到的数量

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
