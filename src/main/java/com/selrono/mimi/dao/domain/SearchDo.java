/*
 * Criteria for finding users: province, city, sex, income level, and age and height ranges. Every
 * field is a nullable wrapper, so an unset criterion stays null and can be told apart from 0.
 */
package com.selrono.mimi.dao.domain;

/**
 * 搜索条件
 */
public class SearchDo {

	Integer locate;// 省
	Integer city;
	/**
	 * Byte holds -128 to 127, so sex, income and the age bounds must stay within that range.
	 */
	Byte sex;
	Byte income;// 收入等级
	Byte minAge;
	Byte maxAge;
	Integer minHeight;
	Integer maxHeight;

	public Integer getLocate() {
		return locate;
	}

	public void setLocate(Integer locate) {
		this.locate = locate;
	}

	public Integer getCity() {
		return city;
	}

	public void setCity(Integer city) {
		this.city = city;
	}

	public Byte getSex() {
		return sex;
	}

	public void setSex(Byte sex) {
		this.sex = sex;
	}

	public Byte getIncome() {
		return income;
	}

	public void setIncome(Byte income) {
		this.income = income;
	}

	public Byte getMinAge() {
		return minAge;
	}

	public void setMinAge(Byte minAge) {
		this.minAge = minAge;
	}

	public Byte getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(Byte maxAge) {
		this.maxAge = maxAge;
	}

	public Integer getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(Integer minHeight) {
		this.minHeight = minHeight;
	}

	public Integer getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(Integer maxHeight) {
		this.maxHeight = maxHeight;
	}
}
