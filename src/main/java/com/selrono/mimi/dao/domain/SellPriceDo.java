/*
 * One priced option in a sale: its ID and parent sellId, name, title, description, money price,
 * coin price and a time value. The fields are primitives, so absent numbers read as 0 or 0.0
 * rather than null.
 */
package com.selrono.mimi.dao.domain;

/**
 * 价格项
 */
public class SellPriceDo {

	int id;
	int sellId;
	String name;
	String title;
	String content;
	double price;
	int coin;
	long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSellId() {
		return sellId;
	}

	public void setSellId(int sellId) {
		this.sellId = sellId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
