/*
 * Base for the app's HTTP services. It holds endpoint addresses and turns a form POST into a
 * result object. Subclasses build a parameter map and call one of the execute methods. Each
 * execute method posts through HttpUtil and maps the reply with JsonUtil. Each replaces a blank
 * reply, or one that cannot be mapped, with a fresh failure result carrying the text 网络异常, so none
 * returns null. execute, executeReg and executeWithFile prefix the relative paths with SERVER_URL.
 * executeUri and executeUriWithFile use the absolute constants as given.
 */
package com.selrono.mimi.service;

import com.selrono.mimi.F;
import com.selrono.mimi.util.HttpUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseService {
	/**
	 * The constants from here to VERIFY_PHONE are absolute URLs. They fit executeUri and
	 * executeUriWithFile, which post to the string as is. Passing one to execute would put
	 * SERVER_URL in front a second time.
	 */
	public static final String SEARCH_OPTION = "http://api.app.example/api/user/query";
	
	public static final String CHANGE_PASSWORD = "http://api.app.example/api/user/updatePwd";
	
	public static final String TODAY_STAR = "http://api.app.example/api/user/todayStar";
	
	public static final String VERIFY = "http://api.app.example/api/user/verify/add";
	
	public static final String IM_INFO = "http://api.app.example/api/user/im/info";
	
	public static final String SEND_MESGER = "http://api.app.example/api/sns/send/sms";
	
	public static final String FAST_REGISTER = "http://api.app.example/api/user/fast/reg";
	
	public static final String VIP_INFO = "http://api.app.example/api/user/vip";
	
	public static final String GET_PRODUCT_LIST = "http://api.app.example/api/pay/item/list";
	
	public static final String CREATE_ORDER = "http://api.app.example/api/pay/add";
	
	public static final String BUY_MESGER = "http://api.app.example/api/sns/buy/sms";
	
	public static final String ONLINE_COUNT = "http://api.app.example/api/sns/online/notify/count";
	
	public static final String SET_REMIND = "http://api.app.example/api/sns/online/notify";
	
	public static final String PERSONAL_INFO = "http://api.app.example/api/user/index";
	
	public static final String INFO_DETAIL = "http://api.app.example/api/user/detail";
	
	public static final String GET_RECHARGE_USERS = "http://api.app.example/api/sys/activity/snapbuy";
	
	public static final String OFFLINE_PUSH = "http://api.app.example/api/sns/push/offline/msg";
	
	public static final String LOOK_LIST = "http://api.app.example/api/sns/look/list";
	
	public static final String CHECKXIAOMI = "http://api.app.example/api/sys/common/xiaomi/switch";
	
	
	public static final String GIFT_LIST = "http://api.app.example/api/gift/list";
	
	public static final String QINIU_IMAGE_TOKEN = "http://api.app.example/api/sys/image/upload";
	
	public static final String INVITE_PHOTO = "http://api.app.example/api/sns/invite/upload";
	
	public static final String USER_RECOMMEND = "http://api.app.example/api/user/near/new/recommend";
	
	public static final String RECOMMEND = "http://api.app.example/api/user/recommend";
	
	public static final String GIFT_RECEIVE = "http://api.app.example/api/gift/receive";
	
	public static final String SAY_HELLO = "http://api.app.example/api/sns/sayHi";
	
	public static final String PRAISE_ADD = "http://api.app.example/api/sns/praise/add";
	
	public static final String PRAISE_LIST = "http://api.app.example/api/sns/praise/list";
	
	public static final String PRAISE_DETAILD = "http://api.app.example/api/sns/praise/detail";
	
	public static final String PRAISE_PHOTO_LIST = "http://api.app.example/api/sns/praise/photo/list";
	
	public static final String PRAISE_RECORD_LIST = "http://api.app.example/api/sns/praise/up";
	
	public static final String LOGOUT = "http://api.app.example/api/user/logout";
	
	public static final String HEART_BEAT = "http://api.app.example/api/user/online/heartbeat";
	
	public static final String CANNEL_SHIELD = "http://api.app.example/api/user/report/cancel";
	
	public static final String APP_UPDATE = "http://api.app.example/api/sys/android/update";
	
	public static final String LOGIN = "http://api.app.example/api/user/login";
	
	public static final String MEMBER_STATE = "http://api.app.example/api/user/feed/list";
	
	public static final String GIFT_RECORD_LIST = "http://api.app.example/api/gift/record/list";
	
	public static final String AUTO_LOGIN = "http://api.app.example/api/user/autoLogin";
	
	public static final String REGISTER_USER_MESSAGE = "http://api.app.example/api/user/reg/v2";
	
	public static final String UPDATE_READ = "http://api.app.example/api/gift/updateRead";

	public static final String MY_INDEX = "http://api.app.example/api/user/myIndex";

	public static final String USER_BALANCE = "http://api.app.example/api/user/balance";

	public static final String BUY_GIFT = "http://api.app.example/api/gift/buy";

	public static final String UPDATE_USER = "http://api.app.example/api/user/update";

	public static final String SHIELD_USER = "http://api.app.example/api/user/report/get";

	public static final String SHIELD_REPORT = "http://api.app.example/api/user/report/add";

	public static final String REPORT = "http://api.app.example/api/user/feedback/add";

	public static final String CHOOSEMATE = "http://api.app.example/api/user/marry/condition/add";

	public static final String DEL_PHOTO = "http://api.app.example/api/user/photo/delete";

	public static final String GET_IDENTIFYING_CODE = "http://api.app.example/api/phone/getCheckCode";

	public static final String THIRD_LOGIN = "http://api.app.example/api/user/login/token";

	public static final String THIRD_REGISTER = "http://api.app.example/api/user/token/reg";

	public static final String VERIFY_PHONE = "http://api.app.example/api/user/phone/bind";

	protected static final String upidcard = "/user/idcard/post";
	
	protected static final String saysns = "/sns/r/uid";
	
	protected static final String upEdu = "/user/edu/post";
	
	protected static final String upCar = "/user/car/post";
	
	protected static final String upHouse = "/user/house/post";
	
	protected static final String addReport = "/report/add";
	
	protected static final String changePhone = "/user/changePhone";
	
	protected static final String register = "/user/register";
	
	protected static final String fastRegister = "/api/user/reg";
	
	public static final String login = "/user/login";
	
	protected static final String registerbytoken = "/user/register/token";
	
	protected static final String loginbytoken = "/user/login/token";
	
	protected static final String recommend = "/sns/recommend";
	
	protected static final String buyLink = "/chat/buyLink";
	
	protected static final String addLoveTree = "/sns/lovetree/add";
	
	protected static final String getMyChangePhones = "/user/changePhone/me";
	
	protected static final String onlineList = "/msn/online/users";
	
	protected static final String payAttention = "/sns/online/notice";
	
	protected static final String delPhoto = "/user/delPhoto";
	
	protected static final String hasLink = "/chat/link";
	
	protected static final String askaward = "/act/nyr/me";
	
	protected static final String askdraw = "/act/nyr";
	
	protected static final String vipInfo = "/user/vip";
	
	protected static final String searchV2 = "/sns/search/v2";
	
	protected static final String recommendV2 = "/sns/search/vip/v2";

	/**
	 * Has the same value as searchOne below.
	 */
	protected static final String sayhellorecommend = "/sns/search/one";
	
	protected static final String bomb = "/sns/bomb";
	
	protected static final String retrieve = "/user/recover/phone";
	
	protected static final String payAttentionBack = "/sns/online/black";
	
	protected static final String payByCredit = "/pay/credit";
	
	protected static final String payByDebit = "/pay/debit";
	
	protected static final String payByNonBank = "/pay/nonBank";
	
	protected static final String newOrder = "/pay/order/new";
	
	protected static final String friendInfo = "/sns/uid";
	
	protected static final String simpleFriendInfo = "/sns/s/uid";
	
	protected static final String price = "/pay/sells";
	
	protected static final String request = "/user/phone/req";
	
	protected static final String bindphone = "/user/phone/bind";
	
	protected static final String uploadBinary = "/aus/common/uploadBinary";

	protected static final String autoLogin = "/user/at";
	
	/**
	 * Private base that the relative-path execute methods prepend with plain string concatenation
	 * and no separator. The paths therefore begin with a slash.
	 */
	private static final String SERVER_URL = "http://api.app.example";
	
	protected static final String sellUpdate = "/pay/jumpSell";
	
	protected static final String report = "/report/suspect";
		
	protected static final String getLoveTree = "/sns/lovetree";
	
	protected static final String changepwd = "/user/pwd/change/only";
	
	protected static final String checkMobile = "/device/add";
	
	protected static final String phoneevent = "/pre/hasBegin";
	
	protected static final String readFriendMessage = "/chat/read";
	
	protected static final String phonelist = "/pre/getRechargeUsers";
	
	/**
	 * Has the same value as loginbytoken above.
	 */
	public static final String isloginbyToken = "/user/login/token";
	
	protected static final String logout = "/user/logout";
	
	protected static final String lookme = "/sns/lookme";
	
	protected static final String uploadPic = "/aus/common/uploadPic";
	
	protected static final String checkUpdate = "/aus/common/checkUpdate";
	
	protected static final String amUser = "/user/amUser";

	protected static final String nearby = "/sns/search/range";
	
	protected static final String nearbyonline = "/sns/search/nearbyOnline";
	
	protected static final String searchOne = "/sns/search/one";
	
	protected static final String searchByTag = "/sns/search/byTag";
	
	protected static final String search = "/sns/search";

	/**
	 * Builds a fresh map with userId and x-token taken from the logged-in user in F.user, so
	 * F.user must not be null. The id is turned into text by concatenation, so a null id object
	 * becomes the text null.
	 */
	public static Map<String,String>commonParam(){
		Map<String,String> param = new HashMap<String,String>();
		param.put("userId", F.user.getUserId()+"");
		param.put("x-token", F.user.getToken());
		return param;
	}
	
	/**
	 * Posts param as a form to SERVER_URL plus requestURI and maps the reply to AusResultDo. A
	 * blank reply, or one Json2T returns null for, yields a new AusResultDo with setError(true)
	 * and the network-error message. An exception thrown by HttpUtil.post is not caught here and
	 * reaches the caller.
	 */
	protected AusResultDo execute(String requestURI, Map<String, String> param) {
		String response = HttpUtil.post(SERVER_URL + requestURI, param);
		AusResultDo aprd;
		// Covers a null, empty or whitespace reply, as judged by StringUtil.isBlank.
		if (StringUtil.isBlank(response)) {
			aprd = new AusResultDo();
			aprd.setError(true);
			aprd.setErrorMessage("网络异常");
		} else {
			// Json2T returning null is treated the same as a blank reply.
			aprd = JsonUtil.Json2T(response, AusResultDo.class);
			if (aprd == null) {
				aprd = new AusResultDo();
				aprd.setError(true);
				aprd.setErrorMessage("网络异常");
			}
		}
		return aprd;
	}
	
	/**
	 * Same flow as execute, but it maps to ViewResult. That type reports failure with the opposite
	 * polarity: setOk(false) where AusResultDo uses setError(true). Callers must check ok rather
	 * than an error flag.
	 */
	protected ViewResult executeReg(String requestURI, Map<String, String> param) {
		String response = HttpUtil.post(SERVER_URL + requestURI, param);
		ViewResult aprd;
		if (StringUtil.isBlank(response)) {
			aprd = new ViewResult();
			aprd.setOk(false);
			aprd.setErrorMsg("网络异常");
		} else {
			aprd = JsonUtil.Json2T(response, ViewResult.class);
			if (aprd == null) {
				aprd = new ViewResult();
				aprd.setOk(false);
				aprd.setErrorMsg("网络异常");
			}
		}
		return aprd;
	}
	
	/**
	 * Same as execute except that sUri is used as the full address, with no SERVER_URL prefix. It
	 * pairs with the absolute constants at the top of the class.
	 */
	protected AusResultDo executeUri(String sUri, Map<String, String> param) {
		String response = HttpUtil.post(sUri, param);
		AusResultDo aprd;
		if (StringUtil.isBlank(response)) {
			aprd = new AusResultDo();
			aprd.setError(true);
			aprd.setErrorMessage("网络异常");
		} else {
			aprd = JsonUtil.Json2T(response, AusResultDo.class);
			if (aprd == null) {
				aprd = new AusResultDo();
				aprd.setError(true);
				aprd.setErrorMessage("网络异常");
			}
		}
		return aprd;
	}
	
	/**
	 * Same as execute, but it also passes file to the three-argument HttpUtil.post. The failure
	 * handling is identical.
	 */
	protected AusResultDo executeWithFile(String requestURI, Map<String, String> param,File file) {
		String response = HttpUtil.post(SERVER_URL + requestURI, param,file);
		AusResultDo aprd;
		if (StringUtil.isBlank(response)) {
			aprd = new AusResultDo();
			aprd.setError(true);
			aprd.setErrorMessage("网络异常");
		} else {
			aprd = JsonUtil.Json2T(response, AusResultDo.class);
			if (aprd == null) {
				aprd = new AusResultDo();
				aprd.setError(true);
				aprd.setErrorMessage("网络异常");
			}
		}
		return aprd;
	}
	
	/**
	 * Combines the other two variants: sUri is used as is and file is passed along to
	 * HttpUtil.post.
	 */
	protected AusResultDo executeUriWithFile(String sUri,Map<String, String> param,File file) {
		String response = HttpUtil.post(sUri, param,file);
		AusResultDo aprd;
		if (StringUtil.isBlank(response)) {
			aprd = new AusResultDo();
			aprd.setError(true);
			aprd.setErrorMessage("网络异常");
		} else {
			aprd = JsonUtil.Json2T(response, AusResultDo.class);
			if (aprd == null) {
				aprd = new AusResultDo();
				aprd.setError(true);
				aprd.setErrorMessage("网络异常");
			}
		}
		return aprd;
	}

}
