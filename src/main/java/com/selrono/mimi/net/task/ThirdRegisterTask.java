/*
 * Registers a new account tied to a QQ or WeChat token, using a filled UserDo, and passes the
 * resulting AccountResult to RegisterOneActivity. request copies the profile fields into
 * parameters, and doSuccess parses the reply. doFail shows a toast that tells a missing network
 * apart from a server message.
 */
package com.selrono.mimi.net.task;

import android.app.Activity;
import android.widget.Toast;

import com.selrono.mimi.dao.domain.AccountResult;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.RegisterOneActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.NetworkUtil;

public class ThirdRegisterTask extends BaseTask {
	
	Activity activity;
	UserDo register;

	public ThirdRegisterTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public String getUrl() {
		return "http://dating-api.example/api/user/token/reg";
	}
	/**
	 * The profile fields are always sent, built by string concatenation. Only qq, wechat and face
	 * are optional, and each is left out when null.
	 */
	public void request(UserDo register) {
		this.register = register;
		if (register.getQq()!=null) {
			putParam("qq", register.getQq());
		}
		if (register.getWechat()!=null) {
			putParam("wechat", register.getWechat());
		}
		putParam("sex", register.getSex()+"");
		putParam("birth", register.getBirth()+"");
		putParam("edu", register.getEdu()+"");
		putParam("marry", register.getMarry()+"");
		putParam("proCode", register.getProCode()+"");
		putParam("cityCode", register.getCityCode()+"");
		// The area code is sent under the key areraCode, which is spelled differently from the
		// areaCode key used by SearchOptionTask.
		putParam("areraCode", register.getAreaCode()+"");
		putParam("income", register.getIncome()+"");
		putParam("nick", register.getNick());
		if (register.getFace() != null) {
			putParam("face", register.getFace()==null?"":register.getFace());
		}
		request(false);
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		if (mViewResult !=null && mViewResult.getResult() != null) {
				// The cast requires the activity given to the constructor to be a
				// RegisterOneActivity. A null reply or a reply without a result does nothing.
				AccountResult result = JsonUtil
						.Json2T(mViewResult.getResult().toString(),
								AccountResult.class);
				((RegisterOneActivity)activity).regSuccess(result);
			
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("FastRegisterTask", "请求失败");
		// With no network connection, the generic connectivity toast is shown. Otherwise the
		// server's msg is shown as it is.
		if (NetworkUtil.CheckNetworkState(activity) == NetworkUtil.NetState.NONE) {
			Toast.makeText(activity, "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		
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
	}
	

}
