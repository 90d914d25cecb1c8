/*
 * Asks the server to send a verification code to a phone number, for registration or a forgotten
 * password. request sends the phone, the reg flag, a random string and a timestamp. It also sends
 * a sign made by taking the MD5 digest of MD5.getSign over phone, random string and time, then
 * upper-casing it. doSuccess calls sucessCode on a RegisterTwoActivity or ForgetPwdActivity owner,
 * and doFail shows the server message.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.ForgetPwdActivity;
import com.selrono.mimi.ui.activity.RegisterTwoActivity;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.wxapi.MD5;

/**
 * 获取验证码
 */
public class IdentifyingCodeTask extends BaseTask {

	private BaseActivity activity;

	public IdentifyingCodeTask(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * @param phone 电话号码
	 * @param reg 为是否为注册，true/false
	 */
	public void request(String phone, long time, String randStr, boolean reg) {
		putParam("phone", ""+phone);
		putParam("reg", ""+reg);
		putParam("randStr", randStr);
		putParam("time", ""+time);
		// Built from the same phone, randStr and time values sent above, so those three parameters
		// and the sign must stay consistent with each other.
		putParam("sign", "" + MD5.getMessageDigest(MD5.getSign(phone , randStr, time ).getBytes()).toUpperCase());
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/api/phone/getCheckCode";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		LogUtil.d("IdentifyingCodeTask", "获取验证码成功");
		if(activity instanceof RegisterTwoActivity){
			((RegisterTwoActivity)activity).sucessCode();
		}
		if(activity instanceof ForgetPwdActivity){
			((ForgetPwdActivity)activity).sucessCode();
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("IdentifyingCodeTask", "获取验证码失败");
		activity.showToastByText(msg);
	}
	
	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}
	
	@Override
	public void doLogin() {
		activity.reLogin();
	}

}
