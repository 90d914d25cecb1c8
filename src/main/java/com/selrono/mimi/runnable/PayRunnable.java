/*
 * Creates a payment order and hands its details to the handler, but only for the WECHAT pay type.
 * It first checks that WeChat is installed on the activity's device, sending -2 if not. Otherwise
 * it calls newOrder for sellId and sends what 5 with title, price, SellID and OrderID, or -1 on a
 * null or error result. Any other pay type sends no message at all.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.dao.enums.PayType;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.PayService;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.SystemUtil;

public class PayRunnable implements Runnable {

	private Handler handler;
	private PayType payType;
	private int sellId;
	private String title;
	private int price;
	
	private BaseActivity activity;

	public PayRunnable(int sellId, PayType payType, Handler handler,BaseActivity activity) {
		this.handler = handler;
		this.payType = payType;
		this.sellId = sellId;
		this.activity=activity;
	}

	/**
	 * Only this constructor sets title and price. With the shorter one they stay null and 0, yet
	 * are still put into the bundle on success.
	 */
	public PayRunnable(String title, int price, int sellId,
			PayType payType, Handler handler,BaseActivity activity) {
		
		this.handler = handler;
		this.payType = payType;
		this.sellId = sellId;
		this.price = price;
		this.title = title;
		this.activity=activity;
	}

	@Override
	public void run() {
		Log.d("PayRunnable", "PayRunnable:" + Thread.currentThread().getName());
		Message message = new Message();
		Bundle bundle = new Bundle();
		switch (payType) {
		case WECHAT:
			if(!SystemUtil.hasInstallWechat(activity)){
				message.what = -2;// 未安装微信
			}else{
				AusResultDo newOrderRst = PayService.getInstance().newOrder(sellId);
				if (newOrderRst != null && !newOrderRst.isError()) {
					message.what = 5;// 异步请求成功后的what
					bundle.putString("title", title);
					bundle.putInt("price", price);
					bundle.putInt("SellID", sellId);
					bundle.putString("OrderID", newOrderRst.getResut().toString());
				} else {
					message.what = -1;// 异步请求失败后的what
				}
			}
			message.setData(bundle);
			handler.sendMessage(message);
			break;
		default:
			break;
		}

	}
}
