/*
 * Row type for the userWant table, holding one user's search preferences as nullable Integer
 * codes. UserWantDao finds, updates and deletes a row by userId, and _id is the separate @Id key.
 * Ranges come as start/end pairs for age, height and income. Places come as province plus current
 * and native codes at province, city and area level.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

@Table("userWant")
public class UserWantDo implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;
	/**
	 * _id stays null on a new instance until set_id is called.
	 */
	@Id
	Long _id;
	/**
	 * UserWantDao matches this column with "userId=?". If it is null, updateUserWant throws when
	 * it calls toString on it.
	 */
	Integer userId;
	Integer province;
	/**
	 * Age, height and income each form a start/end pair. Nothing here checks that start is below
	 * end or that both values are set.
	 */
	Integer startAge;
	Integer endAge;

	Integer startHeight;
	Integer endHeight;

	Integer startIncome;
	Integer endIncome;

	Integer body;// 体型
	/**
	 * The native location uses its own province, city and area codes (nativeProCode,
	 * nativeCityCode, nativeACode), separate from the current-location codes below.
	 */
	Integer nativeProCode;
	Integer nativeCityCode;

	/**
	 * The remaining preferences are Integer codes whose meanings are not defined in this class;
	 * null means the preference is unset.
	 */
	Integer house;
	Integer car;

	Integer star;
	Integer zodiac;
	Integer smoking;
	Integer drink;

	Integer wantBaby;
	Integer haveBaby;
	Integer edu;
	Integer marry;
	Integer online;
	Integer searchType;

	/**
	 * Current-location codes at province, city and area level; the province field above is
	 * separate from proCode.
	 */
	Integer proCode;
	Integer cityCode;
	Integer areaCode;
	Integer nativeACode;

	public Integer getSearchType() {
		return searchType;
	}

	public void setSearchType(Integer searchType) {
		this.searchType = searchType;
	}

	public Integer getBody() {
		return body;
	}

	public void setBody(Integer body) {
		this.body = body;
	}

	public Integer getNativeProCode() {
		return nativeProCode;
	}

	public void setNativeProCode(Integer nativeProCode) {
		this.nativeProCode = nativeProCode;
	}

	public Integer getNativeCityCode() {
		return nativeCityCode;
	}

	public void setNativeCityCode(Integer nativeCityCode) {
		this.nativeCityCode = nativeCityCode;
	}

	public Integer getHouse() {
		return house;
	}

	public void setHouse(Integer house) {
		this.house = house;
	}

	public Integer getCar() {
		return car;
	}

	public void setCar(Integer car) {
		this.car = car;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public Integer getZodiac() {
		return zodiac;
	}

	public void setZodiac(Integer zodiac) {
		this.zodiac = zodiac;
	}

	public Integer getOnline() {
		return online;
	}

	public void setOnline(Integer online) {
		this.online = online;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getProvince() {
		return province;
	}

	public void setProvince(Integer province) {
		this.province = province;
	}

	public Integer getStartAge() {
		return startAge;
	}

	public void setStartAge(Integer startAge) {
		this.startAge = startAge;
	}

	public Integer getEndAge() {
		return endAge;
	}

	public void setEndAge(Integer endAge) {
		this.endAge = endAge;
	}

	public Integer getStartHeight() {
		return startHeight;
	}

	public void setStartHeight(Integer startHeight) {
		this.startHeight = startHeight;
	}

	public Integer getEndHeight() {
		return endHeight;
	}

	public void setEndHeight(Integer endHeight) {
		this.endHeight = endHeight;
	}

	public Integer getStartIncome() {
		return startIncome;
	}

	public void setStartIncome(Integer startIncome) {
		this.startIncome = startIncome;
	}

	public Integer getEdu() {
		return edu;
	}

	public void setEdu(Integer edu) {
		this.edu = edu;
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public Integer getDrink() {
		return drink;
	}

	public void setDrink(Integer drink) {
		this.drink = drink;
	}

	public Integer getSmoking() {
		return smoking;
	}

	public void setSmoking(Integer smoking) {
		this.smoking = smoking;
	}

	public Integer getWantBaby() {
		return wantBaby;
	}

	public void setWantBaby(Integer wantBaby) {
		this.wantBaby = wantBaby;
	}

	public Integer getHaveBaby() {
		return haveBaby;
	}

	public void setHaveBaby(Integer haveBaby) {
		this.haveBaby = haveBaby;
	}

	public Integer getMarry() {
		return marry;
	}

	public void setMarry(Integer marry) {
		this.marry = marry;
	}

	public Integer getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(Integer areaCode) {
		this.areaCode = areaCode;
	}

	public Integer getCityCode() {
		return cityCode;
	}

	public void setCityCode(Integer cityCode) {
		this.cityCode = cityCode;
	}

	public Integer getProCode() {
		return proCode;
	}

	public void setProCode(Integer proCode) {
		this.proCode = proCode;
	}

	public Integer getEndIncome() {
		return endIncome;
	}

	public void setEndIncome(Integer endIncome) {
		this.endIncome = endIncome;
	}

	/**
	 * Prints edu under the label minEdu. It leaves out body, nativeProCode, nativeCityCode,
	 * nativeACode, house, car, star, zodiac, online and searchType, so log output does not show
	 * every stored preference.
	 */
	@Override
	public String toString() {
		return "UserWantDo{" +
				"_id=" + _id +
				", userId=" + userId +
				", province=" + province +
				", startAge=" + startAge +
				", endAge=" + endAge +
				", startHeight=" + startHeight +
				", endHeight=" + endHeight +
				", startIncome=" + startIncome +
				", endIncome=" + endIncome +
				", minEdu=" + edu +
				", proCode=" + proCode +
				", cityCode=" + cityCode +
				", areaCode=" + areaCode +
				", marry=" + marry +
				", haveBaby=" + haveBaby +
				", wantBaby=" + wantBaby +
				", smoking=" + smoking +
				", drink=" + drink +
				'}';
	}
}
