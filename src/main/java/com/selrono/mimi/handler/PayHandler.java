/*
 * Turns results of payment requests into UI feedback on the looper it is given, for any
 * BaseActivity. Worker code posts one of the integer codes below as msg.what, plus an optional
 * result string under KEY_ALIPAY_RST. Each handled case first closes the activity's loading
 * dialog. The NONBANK_OK case also starts a follow-up VIP-info fetch.
 */
package com.selrono.mimi.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.runnable.VipInfoRunnable;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.ThreadUtil;

@SuppressLint("HandlerLeak") 
public class PayHandler extends Handler{
	
	/**
	 * Codes for a missing WeChat or Alipay app, so the handler can tell the user what to install.
	 */
	public static final int NO_WECHAT = -2;
	public static final int NO_ALIPAY = -3;
	/** 与后端调用失败 **/
	public static final int FAIL = -1;

	public static final String KEY_URL = "ku";
	public static final String KEY_ALIPAY_RST = "alipay_rst";
	
	/**与后端调用成功**/
	public static final int SUCCESS = 1;
	public static final int ALIPAY_OK = 2;
	public static final int JPAY_OK = 3;
	public static final int NONBANK_OK = 4;
	public static final int WECHAT_OK = 5;
	
	private BaseActivity activity;
	
	public PayHandler(Looper looper, BaseActivity active){
		super(looper);
		this.activity = active;
	}
	 
	@SuppressLint("ShowToast") 
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any what value without a case here, such as SUCCESS, JPAY_OK or WECHAT_OK, is ignored,
		// so the loading dialog stays open.
		switch (msg.what) {
		case FAIL:
			activity.dismissLoadingDialog();
			// showToast is skipped while the activity is finishing, so a late failure is not shown
			// on a closing screen.
			if (!activity.isFinishing())
				activity.showToast("请求失败,请稍后重试");
			break;
		case NO_WECHAT:
			activity.dismissLoadingDialog();
			Toast.makeText(activity, "您还没有安装微信喔~~", Toast.LENGTH_SHORT).show();
			break;
		case NO_ALIPAY:
			activity.dismissLoadingDialog();
			Toast.makeText(activity, "您还没有安装支付宝喔~~", Toast.LENGTH_SHORT).show();
			break; 
		case ALIPAY_OK:
			activity.dismissLoadingDialog();
			// A null or blank result falls back to a generic completion text; for example, an
			// empty string under KEY_ALIPAY_RST shows that text instead.
			String alipyResult = msg.getData().getString(KEY_ALIPAY_RST);
			if (!activity.isFinishing())
				activity.showToast(StringUtil.isBlank(alipyResult) ? "请求完成" : alipyResult);
			break;
		case NONBANK_OK:
			// Runs VipInfoRunnable on the ThreadUtil pool and gives it a VipInfoHandler on the
			// main looper, so the refreshed VIP data comes back to the UI thread.
			ThreadUtil.execute(new VipInfoRunnable(new VipInfoHandler(Looper.getMainLooper(),activity)));
			activity.dismissLoadingDialog();
			String nonbank = msg.getData().getString(KEY_ALIPAY_RST);
			break;
		}
	}

	
}
