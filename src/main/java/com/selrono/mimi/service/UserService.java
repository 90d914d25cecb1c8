/*
 * Wraps account-related server calls, covering login and sessions, registration, profile updates,
 * certificate uploads, phone binding and recovery, and a few activity endpoints. Each method fills
 * a fresh HashMap of string parameters and hands it with a path to the inherited execute. The
 * exception is fastRegister, which uses executeReg and returns a ViewResult. Identity is sent
 * under "userId" rather than "uid". It comes from the arguments in most methods and from F.user in
 * upHouse, upCar, upEdu and userOnline. One eagerly created singleton serves all callers, and no
 * state is kept between calls.
 */
package com.selrono.mimi.service;

import android.content.Context;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.dao.domain.UserWrap;
import com.selrono.mimi.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService extends BaseService {
	private static UserService instance = new UserService();
	public static UserService getInstance() {
		return instance;
	}
	
	private UserService() {};
	
	 /**
     * 用户登录
     *
     * @param id
     * @param pwd
     * @return
     */
    public AusResultDo login(long id, String pwd,long useSync,long wantSync,long photoSync) {
        // The three sync values are passed through as decimal strings, under the same keys
        // autoLogin uses.
        Map<String,String> params = new HashMap<String, String>();
        params.put("userId", id + "");
        params.put("password", pwd);
        params.put("userSync", Long.toString(useSync));
        params.put("wantSync", Long.toString(wantSync));
        params.put("photoSync", Long.toString(photoSync));       
        return execute("/user/login", params);
    }
    public ViewResult fastRegister(Context context,int sex,Long birth,int height,int edu,int marry,int proCode,int cityCode,int areraCode,int income,String nick){
    	// Each int is converted with Integer.toString, so values are sent exactly as given, with
    	// no range check here.
    	Map<String,String> params = new HashMap<String, String>();
    	params.put("sex", Integer.toString(sex));
    	// Passing the boxed birth to Long.toString unboxes it, so a null birth throws
    	// NullPointerException.
    	params.put("birth", Long.toString(birth));
    	params.put("height", Integer.toString(height));
    	params.put("edu", Integer.toString(edu));
    	params.put("marry", Integer.toString(marry));
    	params.put("proCode", Integer.toString(proCode));
    	// The city code is sent under "city" and the area code under "district", not under their
    	// parameter names.
    	params.put("city", Integer.toString(cityCode));
    	params.put("district", Integer.toString(areraCode));
    	params.put("income", Integer.toString(income));
    	params.put("nick", nick);
        // This uses executeReg with an /api path instead of execute, so its result type is
        // ViewResult rather than AusResultDo.
        return executeReg("/api/user/reg", params);
    }
    /**
     * 是否购买以测试查看微信qq
     * @return
     */
    public AusResultDo isbuyToken(String qq,String webchat){
    	// Sends only the two contact strings, with no userId or skey.
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("qq", qq);
    	params.put("webchat", webchat);
    	return execute("/user/login/token", params);
    }
    /**
     * 注册
     * 
     * @return
     */
    public AusResultDo tokenRegister(Context context, 
    		int sex,
    		String nick,
    		int province,
    		int city,
    		int district,
    		int bright,
    		String face,
    		String qq,
    		String webchat) {
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("sex", Integer.toString(sex));
    	map.put("nick", nick);
    	map.put("province", Integer.toString(province));
    	map.put("city", Integer.toString(city));
    	map.put("district", Integer.toString(district));
    	map.put("bright", Integer.toString(bright));
    	map.put("face", face);
    	map.put("qq", qq);
    	map.put("webchat", webchat);
    	// Both token and plain registration tag the request with F.CHANNEL_ID under "orign" and
    	// the package name under "pack", so context must be non-null.
    	map.put("orign",F.CHANNEL_ID);
    	map.put("pack", context.getPackageName());
    	return execute("/user/register/token", map);
    }
    
    
    /***
     * register
     */
    public AusResultDo register(Context context) {
    	// Plain registration sends no profile data, only the channel and package tags.
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("orign",F.CHANNEL_ID);
    	map.put("pack", context.getPackageName());
    	return execute("/user/register", map);
    }

    /**
     * 用户注销登录
     *
     * @param skey
     * @return
     */
    public AusResultDo logout(String uid, String skey,String imeiString) {
    	Map<String,String> params = new HashMap<String, String>();
        // Unlike the other methods, uid arrives as a String and is put in as is, with no
        // conversion.
        params.put("userId", uid);
        params.put("skey", skey);
        params.put("imei", imeiString);
        return execute("/user/logout",params);
    }

    /**
     * 自动登录
     *
     * @param uid
     * @param skey
     * @return 用户个人信息
     */
    public AusResultDo autoLogin( Integer uid, String skey,long userSync,long wantSync,long photoSync) {
        // Calling uid.toString() means a null uid throws before the request is built.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", uid.toString());
        params.put("skey", skey);
        params.put("userSync", Long.toString(userSync));
        params.put("wantSync",Long.toString(wantSync));
        params.put("photoSync",Long.toString(photoSync));
        return execute("/user/at", params);
    }
    /**
	 * 会员信息变更
	 * 
	 */
	public AusResultDo amUser(Integer uid, String skey,
			UserDo user,UserWantDo want,List<UserPhotoDo> photos) {
		// User, want and photos travel together as one JSON document under "uw", produced by
		// JsonUtil.Object2Json from this wrapper.
		UserWrap uw = new UserWrap();
		uw.setUser(user);
		uw.setUserWant(want);
		uw.setPhotos(photos);
		Map<String,String> params = new HashMap<String, String>();
		params.put("uw", JsonUtil.Object2Json(uw));
		params.put("userId", uid.toString());
		params.put("skey", skey);
		return execute("/user/amUser", params);
	}
	/**
	 * 会员证照状态,vip信息
	 * 
	 */
	public AusResultDo getVipInfo(Integer uid, String skey) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		return execute("/user/vip", params);
	}
	
	/**
	 * 删除照片
	 * 
	 */
	public AusResultDo deletePhoto(Integer uid, String skey, String photo) {
		Map<String,String> params = new HashMap<String, String>();
		 params.put("userId", uid.toString());
	     params.put("skey", skey);
	     params.put("photo", photo);
	     return execute("/user/delPhoto", params);
	}

	/**
	 * 身份证上传提交
	 * 
	 */
	public AusResultDo upIdcard(Integer uid, String skey, String url) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		params.put("url", url);
		return execute("/user/idcard/post", params);
	}

	/**
	 * 房产证上传提交
	 * 
	 */
	public AusResultDo upHouse(String url) {
		Map<String,String> params = new HashMap<String, String>();
		// The identity comes from F.user, not from arguments, so F.user must be non-null or this
		// line throws NullPointerException; upCar and upEdu follow the same pattern.
		params.put("userId", String.valueOf(F.user.getUserId()));
		params.put("skey", F.user.getSkey());
		params.put("url", url);
		return execute("/user/house/post", params);
	}

	/**
	 * 车产证上传提交
	 * 
	 */
	public AusResultDo upCar(String url) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(F.user.getUserId()));
		params.put("skey", F.user.getSkey());
		params.put("url", url);
		return execute("/user/car/post", params);
	}

	/**
	 * 学历证上传提交
	 * 
	 */
	public AusResultDo upEdu(String url) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(F.user.getUserId()));
		params.put("skey", F.user.getSkey());
		params.put("url", url);
		return execute("/user/edu/post", params);
	}

	/**
	 * 申请更换号码
	 * 
	 */
	public AusResultDo changePhone(Integer uid, String skey, Integer tuid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		params.put("tuid", tuid.toString());
		return execute("/user/changePhone", params);
	}

	/**
	 * 查询我的更换号码申请
	 * 
	 */
	public AusResultDo getMyChangePhone(Integer uid, String skey) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		return execute("/user/changePhone/me", params);
	}

	/**
	 * 验证手机号码
	 * 
	 */
	public AusResultDo requestVaild(Integer uid, String skey,
			String phone) {
		// Sends the phone to the request path; bindPhone later sends the phone together with a
		// token to a separate bind path.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		params.put("phone", phone);

		return execute("/user/phone/req", params);
	}

	/**
	 * 绑定手机
	 * 
	 */
	public AusResultDo bindPhone(Integer uid, String skey, String phone,
			String token) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		params.put("phone", phone);
		params.put("token", token);
		return execute("/user/phone/bind", params);
	}

	/**
	 * 通过手机找回账号
	 * 
	 */
	public AusResultDo getMyAccount(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		// Only the phone number is sent, with no userId or skey.
		params.put("phone", phone);
		return execute("/user/recover/phone", params);
	}

	/**
	 * 修改密码
	 * 
	 */
	public AusResultDo changePwd(Integer uid, String skey, String pwd) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		// The password string is placed in the map unchanged under "pwd".
		params.put("pwd", pwd);
		return execute("/user/pwd/change/only", params);

	}
	
	/**
	 * NYR申请
	 * 
	 * @return
	 */
	public AusResultDo askDraw(Integer uid,String skey) {
		
		Map<String,String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		
		// askDraw posts to /act/nyr and askAward to /act/nyr/me, each with only userId and skey.
		return execute("/act/nyr", params);
	}
	
	/**
	 * NYR抽奖
	 * 
	 * @return
	 */
	public AusResultDo askAward(Integer uid,String skey){
		Map<String,String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("skey", skey);
		return execute("/act/nyr/me", params);
	}
	
	/**
	 * 举报
	 */
	public AusResultDo reported(Integer uid, Integer tuid, String skey){
		Map<String,String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		// The reported user's id goes under "tuid", and a null tuid throws NullPointerException at
		// toString.
		params.put("tuid", tuid.toString());
		params.put("skey", skey);
		return execute("/report/suspect", params);
	}
	/**
	 * 打招呼
	 */
	public AusResultDo saytohello(Integer uid, Integer fuid, String skey){
		Map<String,String> params = new HashMap<String, String>();
		params.put("userId", uid.toString());
		params.put("fuid", fuid.toString());
		params.put("skey", skey);
		// The path is under /sns, but identity is sent as "userId" rather than the "uid" key that
		// SnsService uses.
		return execute("/sns/r/uid", params);
	}
	/**
	 * 充话费当前送
	 */
	public AusResultDo phoneEvent(){
		// The map is empty, so the request carries no identity or other parameters; sendphonelist
		// does the same.
		Map<String,String> params = new HashMap<String, String>();
		return execute("/pre/hasBegin", params);
	}
	/**
	 * 充话费名单
	 */
	public AusResultDo sendphonelist(){
		Map<String,String> params = new HashMap<String, String>();
		return execute("/pre/getRechargeUsers", params);
	}
	/**
	 * 上下线通知
	 * 
	 * @return
	 */
	public AusResultDo userOnline(long ctime){
		
		Map<String,String> params = new HashMap<String, String>();
		// Identity is read from F.user, and ctime is sent as a decimal string of the given long.
		params.put("userId", String.valueOf(F.user.getUserId()));
		params.put("skey", F.user.getSkey());
		params.put("ctime", ctime+""); 
		return execute("/msn/online/users", params);
	}
}
