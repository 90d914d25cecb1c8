/*
 * Builds request parameter maps for social endpoints under /sns and passes each map, with its
 * path, to the inherited execute, returning the AusResultDo it produces. A single eagerly created
 * instance behind a private constructor is the only way to get the class. Every request carries
 * uid and skey. Numbers become strings by concatenation with an empty string. The search variants
 * share one set of short keys, and the SearchDo-based ones turn null criteria into "0". Each call
 * builds a fresh HashMap, so no request state is kept between calls.
 */
package com.selrono.mimi.service;

import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.SearchDo;

import java.util.HashMap;
import java.util.Map;

public class SnsService extends BaseService {
	/**
	 * Created during class initialisation, so getInstance never returns null and needs no locking.
	 */
	private static SnsService instance = new SnsService();
	public static SnsService getInstance() {
		return instance;
	}
	private SnsService() {};
	/**
	 * 取附近的人
	 * 
	 */
	public AusResultDo search(Integer uid, String skey, int locate, int city, int district, byte sex, byte income, byte edu, int minWeight, int maxWeight, byte minAge, byte maxAge, int minHeight, int maxHeight, int pg) {
		// Key meanings follow this overload's parameters: p locate, c city, d district, s sex, i
		// income, e edu, iw/xw min/max weight, ia/xa min/max age, ih/xh min/max height.
		Map<String,String> params = new HashMap<String, String>();
		// A null uid throws NullPointerException here, before any request is made.
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("p", locate + "");
		params.put("c", city + "");
		params.put("d", district + "");
		// Byte values print as signed decimals, so (byte)2 becomes "2" and the range is -128 to
		// 127.
		params.put("s", sex + "");
		params.put("i", income + "");
		params.put("e", edu + "");
		params.put("iw", minWeight + "");
		params.put("xw", maxWeight + "");
		params.put("ia", minAge + "");
		params.put("xa", maxAge + "");
		params.put("ih", minHeight + "");
		params.put("xh", maxHeight + "");
		params.put("pg", pg + "");
		return execute("/sns/search", params);
	}
	/**
	 * 取附近的人
	 * 
	 */
	public AusResultDo search(Integer uid, String skey, SearchDo searchDo, int pg) {
		// Same endpoint and keys as the explicit overload, but the criteria come from searchDo,
		// which must be non-null.
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		// A null getter result is sent as "0"; for example, an unset locate gives p=0.
		params.put("p", (searchDo.getLocate() == null ? 0 : searchDo.getLocate()) + "");
		params.put("c", (searchDo.getCity() == null ? 0 : searchDo.getCity())+ "");
		// District, education and both weight bounds are always sent as "0" in this overload,
		// whatever searchDo holds.
		params.put("d", 0 + "");
		params.put("s", (searchDo.getSex() == null ? 0 : searchDo.getSex())+ "");
		params.put("i", (searchDo.getIncome() == null ? 0 : searchDo.getIncome())+ "");
		params.put("e", 0 + "");
		params.put("iw", 0 + "");
		params.put("xw", 0 + "");
		params.put("ia", (searchDo.getMinAge() == null ? 0 :searchDo.getMinAge())+ "");
		params.put("xa", (searchDo.getMaxAge() == null ? 0 :searchDo.getMaxAge())+ "");
		params.put("ih", (searchDo.getMinHeight() == null ? 0 :searchDo.getMinHeight())+ "");
		params.put("xh", (searchDo.getMaxHeight() == null ? 0 :searchDo.getMaxHeight())+ "");
		params.put("pg", pg + "");
		
		return execute("/sns/search", params);
	}
	/**
	 * 会员推荐列表
	 * 
	 */
	public AusResultDo recommend(Integer uid, String skey, int pg) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("pg", pg + "");
		return execute("/sns/recommend", params);
	}
	/**
	 * 好友详情
	 * 
	 */
	public AusResultDo getFriendInfo(Integer uid, String skey, Integer fuid) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("fuid", fuid.toString());
		return execute("/sns/uid", params);
	}
	/**
	 * 好友简要详情
	 * 
	 */
	public AusResultDo getSimpleFriendInfo(Integer uid, String skey, Integer fuid) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("fuid", fuid.toString());
		return execute("/sns/s/uid", params);
	}
	/**
	 * 附近在线的人
	 * 
	 */
	public AusResultDo nearbyonline(Integer uid, String skey,Integer sex,double Longitude,double Latitude,int page,int size) {
		// Sex is a boxed Integer, so a null sex is concatenated as the text "null" rather than
		// "0".
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("s", sex+"");
		// Doubles use Double.toString, so 116.4 becomes "116.4", but very small magnitudes switch
		// to exponent form such as "1.0E-4".
		params.put("lon", Longitude+"");
		params.put("lat", Latitude+"");
		params.put("page", page+"");
		params.put("size", size+"");
		return execute("/sns/search/nearbyOnline", params);
	}
	/**
	 * 打招呼推荐
	 * 
	 */
	public AusResultDo sayhellorecommend(Integer uid, String skey,Integer sex) {
		// Sends the same path and keys as searchOne; only the boxed Integer sex differs, so null
		// becomes "null" here.
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("s", sex+"");
		return execute("/sns/search/one", params);
	}
	/**
	 * 谁看过我
	 * 
	 */
	public AusResultDo lookme(Integer uid, String skey,long time) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		// The long time is sent as a plain decimal string with no unit conversion.
		params.put("time", time+"");
		return execute("/sns/lookme", params);
	}
	/**
	 * 扔炸弹
	 * 
	 */
	public AusResultDo bomb(Integer uid, String skey, String content) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("content", content);
		return execute("/sns/bomb", params);
	}
	
	/**
	 * 附近的人
	 * 
	 */
	public AusResultDo nearby(Integer uid, String skey,Integer s, double lon1, double lat1, double lon2, double lat2,int page) {
		
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("s", s+"");//性别0不限，1男，2女，默认0
		// The two coordinate pairs are passed through unchanged; nothing here checks their order
		// or range.
		params.put("lon1", lon1+"");
		params.put("lat1", lat1+"");
		params.put("lon2", lon2+"");
		params.put("lat2", lat2+"");
		params.put("page", page+"");
		// The debug log line includes uid, sex, coordinates and page but leaves out skey.
		Log.d("parameter:","uid:"+uid+",s:"+s+",lon1:"+lon1+",lat1:"+lat1+",lon2:"+lon2+",lat2:"+lat2+",page:"+page);
		return execute("/sns/search/range", params);
	}
	/**
	 * 根据标签搜索
	 * 
	 * @param uid
	 * @param skey
	 * @return
	 */
	public AusResultDo searchByTag(Integer uid,String skey,int tag,int page ){
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("tag", tag+"");
		params.put("page", page+"");
		return execute("/sns/search/byTag", params);
	}
	/**
	 * 首页打招呼滚动
	 * 
	 * @param uid
	 * @param skey
	 * @return
	 */
	public AusResultDo searchOne(Integer uid,String skey,int sex ){
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("s", sex+"");
		return execute("/sns/search/one", params);
	}
	/**
	 * 关    注
	 * 
	 * @param uid
	 * @param skey
	 * @param tuid
	 * @return
	 */
	public AusResultDo payAttention(int uid,String skey,int tuid){
		Map<String,String> params = new HashMap<String, String>();
		// The identity fields are read from F.user when the call runs, so F.user must be non-null
		// or this line throws NullPointerException.
		params.put("uid", String.valueOf(F.user.getUserId()));
		params.put("skey", F.user.getSkey());
		params.put("tuid", tuid+"");
		return execute("/sns/online/notice", params);
	}
	/**
	 * 取消关注
	 * 
	 * @param uid
	 * @param skey
	 * @param tuid
	 * @return
	 */
	public AusResultDo payAttentionBack(int uid,String skey,int tuid){
		Map<String,String> params = new HashMap<String, String>();
		// Like payAttention, this reads uid and skey from F.user and sends the same tuid key,
		// differing only in the path.
		params.put("uid", String.valueOf(F.user.getUserId()));
		params.put("skey", F.user.getSkey());
		params.put("tuid", tuid+"");
		return execute("/sns/online/black", params);
	}
	
	/**
	 * 取附近的人
	 * 
	 */
	public AusResultDo searchV2(Integer uid, String skey, SearchDo searchDo, int pg, int size) {
		// Builds the same parameters as search(uid, skey, searchDo, pg), with a caller-chosen size
		// added, and targets the v2 path.
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("p", (searchDo.getLocate() == null ? 0 : searchDo.getLocate()) + "");
		params.put("c", (searchDo.getCity() == null ? 0 : searchDo.getCity())+ "");
		params.put("d", 0 + "");
		params.put("s", (searchDo.getSex() == null ? 0 : searchDo.getSex())+ "");
		params.put("i", (searchDo.getIncome() == null ? 0 : searchDo.getIncome())+ "");
		params.put("e", 0 + "");
		params.put("iw", 0 + "");
		params.put("xw", 0 + "");
		params.put("ia", (searchDo.getMinAge() == null ? 0 :searchDo.getMinAge())+ "");
		params.put("xa", (searchDo.getMaxAge() == null ? 0 :searchDo.getMaxAge())+ "");
		params.put("ih", (searchDo.getMinHeight() == null ? 0 :searchDo.getMinHeight())+ "");
		params.put("xh", (searchDo.getMaxHeight() == null ? 0 :searchDo.getMaxHeight())+ "");
		params.put("pg", pg + "");
		params.put("size", size + "");
		
		return execute("/sns/search/v2", params);
	}
	/**
	 * 精英会员推荐列表
	 * 
	 */
	public AusResultDo recommendV2(Integer uid, String skey, int pg) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid", uid.toString());
		params.put("skey", skey);
		params.put("pg", pg + "");
		// The page size is fixed at 30 rather than taken from the caller.
		params.put("size", "30");
		// Requests the opposite sex to the current user: getSex() of 1 sends s=2, and any other
		// value, including 0, sends s=1.
		params.put("s", F.user.getSex()==1? "2":"1");
		return execute("/sns/search/vip/v2", params);
	}
}
