/*
 * Keeps an activity, a handler and an order string until start is called; each call to start runs
 * one payment on ThreadUtil's pool.
 */
package com.selrono.mimi.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.ThreadUtil;

/**
 * 支付宝支付：PayTask.pay 会阻塞，放到后台线程里调用，结果字符串以 what=SDK_PAY_FLAG、
 * obj=结果 发给下单界面的 handler（由 PayResult 解析）。
 */
public class AlipayUtil {

	public static final int SDK_PAY_FLAG = 1;

	private Activity activity;
	private Handler handler;
	private String orderInfo;

	public AlipayUtil(Activity activity, Handler handler, String orderInfo) {
		this.activity = activity;
		this.handler = handler;
		this.orderInfo = orderInfo;
	}

	public void start() {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				LogUtil.d("AlipayUtil", "支付结果：" + result);
				// obtainMessage binds the message to this handler, so the result string is handled
				// on the handler's looper thread rather than on the pool thread. The activity is
				// used only by PayTask.
				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		});
	}
}
