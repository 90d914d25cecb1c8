/*
 * Logs a user in with phone, password and a token, also sending the longitude and latitude held on
 * the application instance. The task is bound to LoginActivity. doSuccess parses the result into a
 * UserDo and passes it to success, and doFail toasts a network warning or the server message.
 * doAfter closes the progress dialog opened in request.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.LoginActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.NetworkUtil;

/**
 * 手机登录
 */
public class LoginMobileTask extends BaseTask {
	private LoginActivity activity;

	public LoginMobileTask(LoginActivity activity) {
		this.activity = activity;
	}

	public void request(String phone, String password, String token) {
		activity.showProgressDialog(activity);
		// Concatenating with "" turns a null argument into the text "null" instead of failing.
		putParam("phone", "" + phone);
		putParam("pwd", "" + password);
		putParam("token", "" + token);
		// The coordinates are whatever the application last stored, and nothing here refreshes
		// them.
		putParam("lon", String.valueOf(MiMiApplication.getInstance().mLongitude));
		putParam("lat", String.valueOf(MiMiApplication.getInstance().mLatitude));
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/api/user/login";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		UserDo user = JsonUtil.Json2T(result.getResult().toString(), UserDo.class);
		activity.success(user);
		LogUtil.d("LoginMobileTask", "手机登录成功/" + user.toString());
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		if (NetworkUtil.CheckNetworkState(activity) == NetworkUtil.NetState.NONE) {
			activity.showToastByText("网络连接异常，请检查网络连接");
		} else {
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
