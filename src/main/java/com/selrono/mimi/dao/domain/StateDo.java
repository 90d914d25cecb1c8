/*
 * A member's feed post. type is 1 for text and 2 for a photo. It holds the poster's ID, nickname,
 * face, IM ID and online flag, the content or photo URL with a photo count, the creation time, and
 * the poster's province, city, birth, income and height. type is a primitive int and getOnline
 * reads null as false. Every other field is a nullable wrapper returned as stored, so callers must
 * check them for null before unboxing.
 */
package com.selrono.mimi.dao.domain;

import java.util.Date;

/**
 * 会员动态；type 1 文字 2 照片
 */
public class StateDo {

	Integer id;
	/**
	 * Primitive, so a missing type reads as 0, which is neither 1 nor 2.
	 */
	int type;
	Integer userId;
	String nick;
	String face;
	String imId;
	Boolean online;
	String content;
	/**
	 * A Date, unlike birth, which is kept as a Long.
	 */
	Date createTime;
	String photoUrl;
	Integer photoCount;
	Integer proCode;
	Integer cityCode;
	Long birth;
	Integer income;
	Integer height;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getImId() {
		return imId;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	/**
	 * A null flag counts as offline.
	 */
	public boolean getOnline() {
		return online != null && online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Integer getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(Integer photoCount) {
		this.photoCount = photoCount;
	}

	public Integer getProCode() {
		return proCode;
	}

	public void setProCode(Integer proCode) {
		this.proCode = proCode;
	}

	public Integer getCityCode() {
		return cityCode;
	}

	public void setCityCode(Integer cityCode) {
		this.cityCode = cityCode;
	}

	public Long getBirth() {
		return birth;
	}

	public void setBirth(Long birth) {
		this.birth = birth;
	}

	public Integer getIncome() {
		return income;
	}

	public void setIncome(Integer income) {
		this.income = income;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}
}
