/*
 * Lazily created singleton that builds form maps for the payment endpoints and runs them through
 * execute. Every request sends uid and skey read from F.user, not from method arguments. The three
 * pay calls and newOrder also send the package name and F.CHANNEL_ID. The pay calls differ in
 * endpoint and, for nonBank, in extra card fields, and each adds couponId only when it is not
 * blank.
 */
package com.selrono.mimi.service;

import com.selrono.mimi.F;
import com.selrono.mimi.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PayService extends BaseService {

	private static PayService instance;

	/**
	 * The instance is created on the first call rather than at class load.
	 */
	public static PayService getInstance() {
		if (instance == null) {
			instance = new PayService();
		}
		return instance;
	}

	private PayService() {
	}

	public AusResultDo payByCredit(int sellId, String couponId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUserId().toString());
		map.put("skey", F.user.getSkey());
		map.put("sellId", "" + sellId);
		map.put("pack", "com.selrono.mimi");

		map.put("channel", F.CHANNEL_ID);
		// A blank or null coupon id is left out of the map, so the server gets no couponId
		// parameter at all rather than an empty one.
		if (StringUtil.isNotBlank(couponId)) {
			map.put("couponId", couponId);
		}

		AusResultDo aprd = execute("/pay/credit", map);
		return aprd;
	}

	public AusResultDo payByDebit(int sellId, String couponId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUserId().toString());
		map.put("skey", F.user.getSkey());
		map.put("sellId", "" + sellId);
		map.put("pack", "com.selrono.mimi");

		map.put("channel", F.CHANNEL_ID);

		if (StringUtil.isNotBlank(couponId)) {
			map.put("couponId", couponId);
		}
		AusResultDo aprd = execute("/pay/debit", map);
		return aprd;
	}

	/**
	 * amt, card, pwd and frp are put into the map as given; unlike couponId, they are not checked
	 * for blank values.
	 */
	public AusResultDo payByNonBank(int sellId, String amt, String card, String pwd, String frp, String couponId) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUserId().toString());
		map.put("skey", F.user.getSkey());
		map.put("sellId", "" + sellId);
		map.put("amt", amt);
		map.put("card", card);
		map.put("pwd", pwd);
		map.put("frp", frp);
		map.put("pack", "com.selrono.mimi");
		map.put("channel", F.CHANNEL_ID);

		if (StringUtil.isNotBlank(couponId)) {
			map.put("couponId", couponId);
		}
		AusResultDo aprd = execute("/pay/nonBank", map);
		return aprd;
	}

	/**
	 * Sends the same identity, channel and package fields as the pay calls, but never a coupon.
	 */
	public AusResultDo newOrder(int sellId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", F.user.getUserId().toString());
		map.put("skey", F.user.getSkey());
		map.put("sellId", "" + sellId);

		map.put("channel", F.CHANNEL_ID);
		map.put("pack", "com.selrono.mimi");

		AusResultDo aprd = execute("/pay/order/new", map);
		return aprd;
	}

	public AusResultDo price(int uid, String skey, long ctime) {
		Map<String, String> map = new HashMap<String, String>();

		// String.valueOf on the Integer id gives "null" rather than throwing when the id is null,
		// unlike the toString calls above.
		map.put("uid", String.valueOf(F.user.getUserId()));
		map.put("skey", F.user.getSkey());
		map.put("ctime", "" + ctime);

		AusResultDo aprd = execute("/pay/sells", map);
		return aprd;
	}
	
	public AusResultDo sellUpdate(int uid, String skey, int jumpId) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("uid", String.valueOf(F.user.getUserId()));
		map.put("skey", F.user.getSkey());
		// The jump id is sent as its decimal text; for example, 12 becomes "12".
		map.put("jumpId", "" + jumpId);

		AusResultDo aprd = execute("/pay/jumpSell", map);
		return aprd;
	}
}
