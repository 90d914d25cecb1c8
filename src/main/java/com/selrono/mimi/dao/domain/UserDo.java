/*
 * The user both as a row in the user table and as the profile the server returns. It covers
 * account keys, IM credentials, profile attributes, residence and native location codes, VIP and
 * star status, verification flags, counters and sync markers. Every field is a wrapper type, so an
 * unset one stays null, and the class comment ties this to partial updates that skip nulls. Only
 * lastLogin, vipEndTime, starEndTime and vipAuth have getters that turn null into 0 or false;
 * every other getter can return null. password, faceLocal, isMe, bright and the sync markers have
 * only setters in this class.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

/**
 * 用户，对应 user 表；也是接口返回的用户资料。
 * 字段都用包装类型，未设置的字段为 null，不会被更新写入。
 */
@Table("user")
public class UserDo implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	Integer userId;
	String skey;
	String password;
	String nick;
	String face;
	String faceLocal;
	Integer sex;
	Long birth;// 生日，毫秒
	Integer edu;
	/**
	 * These three codes locate residence, separately from the native codes further down.
	 */
	Integer proCode;
	Integer cityCode;
	Integer areaCode;
	Integer height;
	Integer weight;
	Integer income;
	Integer job;
	Integer house;
	Integer marry;
	String summary;// 内心独白
	/**
	 * vipType and vip are independent nullable fields, so a user can carry a type with vip null or
	 * false.
	 */
	Integer vipType;
	Boolean vip;
	/**
	 * Sync markers; these three and messageSync can only be set through this class.
	 */
	Long userSync;
	Long wantSync;
	Long photoSync;
	Boolean isMe;// 本机登录的用户
	Long lastLogin;
	Long messageSync;
	Integer bright;
	String phone;
	String qq;
	String wechat;
	Boolean online;
	String token;
	/**
	 * The IM login name and password, kept beside the app token.
	 */
	String imId;
	String imPwd;
	String marryCondition;// 择偶条件 UserWantDo 的 JSON
	/**
	 * Read through getVipEndTime, which turns null into 0, so a missing end time compares as
	 * already past.
	 */
	Long vipEndTime;
	Integer body;
	Integer whenMarry;// 期望结婚时间
	Integer star;// 星座
	Integer smoking;
	Integer drink;
	Integer car;
	Integer nation;// 民族
	String photos;// 写真集 [UserPhotoDo] 的 JSON
	Boolean vipAuth;
	Integer idAuth;// 身份证认证
	Integer faceAuth;// 真人认证
	Integer count;// 访问过我的次数
	Boolean phoneAuth;// 手机认证
	Integer nativeProCode;
	Integer nativeCityCode;
	Integer nativeAreaCode;
	Integer haveBaby;
	Integer wantBaby;
	Integer coin;
	Integer smsCount;// 短信余额数
	Integer onlineNotify;// 上线通知
	/**
	 * Read through getStarEndTime, which turns null into 0 in the same way as vipEndTime.
	 */
	Long starEndTime;
	Boolean starLevel;// 明星等级

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	/**
	 * Write-only in this class; there is no getter.
	 */
	public void setPassword(String password) {
		this.password = password;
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

	public void setFaceLocal(String faceLocal) {
		this.faceLocal = faceLocal;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Long getBirth() {
		return birth;
	}

	public void setBirth(Long birth) {
		this.birth = birth;
	}

	public Integer getEdu() {
		return edu;
	}

	public void setEdu(Integer edu) {
		this.edu = edu;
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

	public Integer getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(Integer areaCode) {
		this.areaCode = areaCode;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public Integer getIncome() {
		return income;
	}

	public void setIncome(Integer income) {
		this.income = income;
	}

	public Integer getJob() {
		return job;
	}

	public void setJob(Integer job) {
		this.job = job;
	}

	public Integer getHouse() {
		return house;
	}

	public void setHouse(Integer house) {
		this.house = house;
	}

	public Integer getMarry() {
		return marry;
	}

	public void setMarry(Integer marry) {
		this.marry = marry;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Integer getVipType() {
		return vipType;
	}

	public void setVipType(Integer vipType) {
		this.vipType = vipType;
	}

	/**
	 * Returns null when unset, so unboxing it directly in a condition throws a
	 * NullPointerException.
	 */
	public Boolean getVip() {
		return vip;
	}

	public void setVip(Boolean vip) {
		this.vip = vip;
	}

	public void setUserSync(Long userSync) {
		this.userSync = userSync;
	}

	public void setWantSync(Long wantSync) {
		this.wantSync = wantSync;
	}

	public void setPhotoSync(Long photoSync) {
		this.photoSync = photoSync;
	}

	public void setIsMe(Boolean isMe) {
		this.isMe = isMe;
	}

	/**
	 * A null lastLogin reads as 0, before any real login time.
	 */
	public long getLastLogin() {
		return lastLogin == null ? 0 : lastLogin;
	}

	public void setLastLogin(Long lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setMessageSync(Long messageSync) {
		this.messageSync = messageSync;
	}

	public void setBright(Integer bright) {
		this.bright = bright;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getImId() {
		return imId;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	public String getImPwd() {
		return imPwd;
	}

	public void setImPwd(String imPwd) {
		this.imPwd = imPwd;
	}

	public String getMarryCondition() {
		return marryCondition;
	}

	public void setMarryCondition(String marryCondition) {
		this.marryCondition = marryCondition;
	}

	/**
	 * A null end time reads as 0, so comparing it with the current time treats a missing end as
	 * expired.
	 */
	public long getVipEndTime() {
		return vipEndTime == null ? 0 : vipEndTime;
	}

	public void setVipEndTime(Long vipEndTime) {
		this.vipEndTime = vipEndTime;
	}

	public Integer getBody() {
		return body;
	}

	public void setBody(Integer body) {
		this.body = body;
	}

	public Integer getWhenMarry() {
		return whenMarry;
	}

	public void setWhenMarry(Integer whenMarry) {
		this.whenMarry = whenMarry;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public Integer getSmoking() {
		return smoking;
	}

	public void setSmoking(Integer smoking) {
		this.smoking = smoking;
	}

	public Integer getDrink() {
		return drink;
	}

	public void setDrink(Integer drink) {
		this.drink = drink;
	}

	public Integer getCar() {
		return car;
	}

	public void setCar(Integer car) {
		this.car = car;
	}

	public Integer getNation() {
		return nation;
	}

	public void setNation(Integer nation) {
		this.nation = nation;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	/**
	 * A null flag reads as false.
	 */
	public boolean getVipAuth() {
		return vipAuth != null && vipAuth;
	}

	public void setVipAuth(Boolean vipAuth) {
		this.vipAuth = vipAuth;
	}

	public Integer getIdAuth() {
		return idAuth;
	}

	public void setIdAuth(Integer idAuth) {
		this.idAuth = idAuth;
	}

	public Integer getFaceAuth() {
		return faceAuth;
	}

	public void setFaceAuth(Integer faceAuth) {
		this.faceAuth = faceAuth;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * Returned raw, so it may be null, unlike getVipAuth.
	 */
	public Boolean getPhoneAuth() {
		return phoneAuth;
	}

	public void setPhoneAuth(Boolean phoneAuth) {
		this.phoneAuth = phoneAuth;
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

	public Integer getNativeAreaCode() {
		return nativeAreaCode;
	}

	public void setNativeAreaCode(Integer nativeAreaCode) {
		this.nativeAreaCode = nativeAreaCode;
	}

	public Integer getHaveBaby() {
		return haveBaby;
	}

	public void setHaveBaby(Integer haveBaby) {
		this.haveBaby = haveBaby;
	}

	public Integer getWantBaby() {
		return wantBaby;
	}

	public void setWantBaby(Integer wantBaby) {
		this.wantBaby = wantBaby;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getSmsCount() {
		return smsCount;
	}

	public void setSmsCount(Integer smsCount) {
		this.smsCount = smsCount;
	}

	public Integer getOnlineNotify() {
		return onlineNotify;
	}

	public void setOnlineNotify(Integer onlineNotify) {
		this.onlineNotify = onlineNotify;
	}

	/**
	 * A null end time reads as 0, so comparing it with the current time treats a missing end as
	 * expired.
	 */
	public long getStarEndTime() {
		return starEndTime == null ? 0 : starEndTime;
	}

	public void setStarEndTime(Long starEndTime) {
		this.starEndTime = starEndTime;
	}

	/**
	 * Returned raw, so it may be null.
	 */
	public Boolean getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(Boolean starLevel) {
		this.starLevel = starLevel;
	}
}
