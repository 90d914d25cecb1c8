/*
 * Serializable wrapper for a list of SellPriceDo entries together with a ctime stamp.
 */
package com.selrono.mimi.dao.domain;

import java.io.Serializable;
import java.util.List;

public class SellWrap implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds a fixed millisecond value until setCtime replaces it.
	 */
	long ctime = 1435229289114l;
	List<SellPriceDo> sells;
	
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public List<SellPriceDo> getSells() {
		return sells;
	}
	public void setSells(List<SellPriceDo> sells) {
		this.sells = sells;
	}
	/**
	 * Prints the current time in milliseconds and touches no field of this class.
	 */
	public static void main(String[] args) {
		System.out.println(System.currentTimeMillis());
	}
}
