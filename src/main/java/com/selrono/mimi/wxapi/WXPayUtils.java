/*
 * Parses the order JSON into a WeChatPayModel, takes its prepared PayReq and sends it to WeChat
 * through an IWXAPI created for that request's appId. Each failure ends in a log line and a "支付失败"
 * toast. Nothing is reported here when the request is handed over.
 */
package com.selrono.mimi.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.selrono.mimi.dao.domain.WeChatPayModel;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务器下单返回的 {"orderNum":..,"weprepay":{appId,partnerId,prepayId,nonceStr,
 * timeStamp,packageValue,sign}} 交给微信。
 */
public class WXPayUtils {

	private static final String TAG = "WXPayUtils";

	private Context context;
	private String orderJson;

	public WXPayUtils(Context context, String orderJson) {
		this.context = context;
		this.orderJson = orderJson;
	}

	public void execute() {
		WeChatPayModel order = JsonUtil.Json2T(orderJson, WeChatPayModel.class);
		// JSON that does not parse and JSON without weprepay take the same failure path.
		PayReq req = order == null ? null : order.getWeprepay();
		if (req == null) {
			LogUtil.e(TAG, "订单数据错误：" + orderJson);
			Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
			return;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
		api.registerApp(req.appId);
		// sendReq returns false when the request could not be handed to WeChat; the order number
		// is logged so the attempt can be traced.
		if (!api.sendReq(req)) {
			LogUtil.e(TAG, "调起微信支付失败，订单号：" + order.getOrderNum());
			Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
