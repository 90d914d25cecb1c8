/*
 * Submits a non-bank payment for sellId with amt, card, pwd, frp and couponId through PayService
 * and sends the outcome to the handler. On success the result goes as a String under "ku" with
 * what 4. On a null or error result the bundle stays empty and what is -1.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.PayService;

public class PayNonBankRunnable implements Runnable {

	private String amt;
	private String pwd;
	private String frp;
	private String couponId;
	private Handler handler;
	private String card;
	private int sellId;

	public PayNonBankRunnable(int sellId, String amt, String card, String pwd, String frp, String couponId,
			Handler handler) {
		this.amt = amt;
		this.pwd = pwd;
		this.frp = frp;
		this.card = card;
		this.sellId = sellId;
		this.couponId = couponId;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		Bundle bundle = new Bundle();
		AusResultDo aprd = PayService.getInstance().payByNonBank(sellId, amt, card, pwd, frp, couponId);
		if (aprd != null && !aprd.isError()) {
			bundle.putString("ku", aprd.getResut().toString());
			message.what = 4;// 异步请求成功后的what
		} else {
			message.what = -1;// 异步请求失败后的what
		}
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
