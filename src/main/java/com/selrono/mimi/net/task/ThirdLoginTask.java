/*
 * Logs in with a QQ or WeChat token plus the device position, then passes the outcome to
 * WelcomeActivity. The progress dialog shown in request is closed in doAfter. doSuccess casts the
 * activity, so the activity passed in must be a WelcomeActivity.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.WelcomeActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class ThirdLoginTask extends BaseTask {
	
	BaseActivity activity;
	
	public ThirdLoginTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public String getUrl() {
		return "http://dating-api.example/api/user/login/token";
	}
	/**
	 * Either token may be null and is then left out. Longitude and latitude are always sent, as
	 * text taken from the application's current values.
	 */
	public void request(String qq, String wechat) {
		activity.showProgressDialog(activity);
		if (qq!=null) {
			putParam("qq", qq);
		}
		if (wechat!=null) {
			putParam("wechat", wechat);
		}
		String lon = String.valueOf(MiMiApplication.getInstance().mLongitude);
		String lat = String.valueOf(MiMiApplication.getInstance().mLatitude);
		putParam("lon", lon);
		putParam("lat", lat);
		request(false);
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		if (mViewResult !=null) {
			boolean needRegister = mViewResult.isNeedRegister();
			// Only a reply that needs no registration and carries a result is parsed into a UserDo
			// and treated as success. A needRegister reply or an empty result goes to
			// thirdLoginFail, and a null reply does nothing.
			if (!needRegister && mViewResult.getResult() != null) {
				UserDo result = JsonUtil
						.Json2T(mViewResult.getResult().toString(),
								UserDo.class);
				((WelcomeActivity)activity).thirdLoginSuccess(result);
			}else {
				((WelcomeActivity)activity).thirdLoginFail();
			}
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("FastRegisterTask", "请求失败");

		
	}
	@Override
	public void doLogin() {
	}
	@Override
	public Object getEntity() {
		return null;
	}
	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}
	

}
