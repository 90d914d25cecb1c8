/*
 * Registers a new account from a phone number, its verification code and a password. request opens
 * a progress dialog and sends these with an empty userId. For a RegisterTwoActivity only,
 * doSuccess parses the value under the result's userId key as a UserDo and passes it to
 * registerSuccess. doFail shows a network warning when the device has no connection and otherwise
 * shows the server message.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.RegisterTwoActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.NetworkUtil;

/**
 * 验证验证码并注册
 */
public class IdentifyingCodeCheckTask extends BaseTask {
	private BaseActivity activity;

	public IdentifyingCodeCheckTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param phone 电话号码
	 * @param checkCode 验证码
	 * @param pwd 密码
	 */
	public void request(String phone, String checkCode, String pwd) {
		activity.showProgressDialog(activity);
		// The code itself is masked in the log.
		LogUtil.e("IdentifyingCodeCheckTask", "验证码：***");
		putParam("userId", "");
		putParam("phone", phone);
		putParam("checkCode", checkCode);
		putParam("pwd", pwd);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/api/user/reg/v2";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if(activity instanceof RegisterTwoActivity){
			// The UserDo is built from the value under the userId key, not from the whole result.
			UserDo userDo = JsonUtil.Json2T(JsonUtil.json2JsonObject(result.getResult().toString()).get("userId").toString(), UserDo.class);
			((RegisterTwoActivity)activity).registerSuccess(userDo);
			LogUtil.d("IdentifyingCodeCheckTask", "验证码正确/");
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("IdentifyingCodeCheckTask", getUrl());
		// With no connection, the server message is replaced by a fixed network-error toast.
		if (NetworkUtil.CheckNetworkState(activity) == NetworkUtil.NetState.NONE) {
			activity.showToastByText("网络连接异常，请检查网络连接");
		}else{
			activity.showToastByText(msg);
		}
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
