/*
 * Submits the registration profile entered in RegisterOneActivity and reports back to that
 * activity: a parsed AccountResult goes to regSuccess, a response with no result calls fail, and a
 * request failure shows a toast.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.AccountResult;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.RegisterOneActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.NetworkUtil;

public class RegisterUserMessageTask extends BaseTask {
	
	private RegisterOneActivity activity;
	
	public RegisterUserMessageTask(RegisterOneActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Every value is sent as a string; a null birth becomes the text "null" through concatenation,
	 * and height is always sent empty.
	 */
	public void request(int userId, int sex, Long birth, int edu, int marry, 
			int proCode, int cityCode, int areraCode, int income, String nick){
		putParam("userId", userId + "");
		putParam("sex", sex + "");
		putParam("birth", birth + "");
		putParam("height", "");
		putParam("edu", edu + "");
		putParam("marry", marry + "");
		putParam("proCode", proCode + "");
		putParam("cityCode", cityCode + "");
		putParam("areraCode", areraCode + "");
		putParam("income", income + "");
		putParam("nick", nick);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.example/api/user/reg/v2";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if(result.getResult() != null){
			AccountResult account = JsonUtil.Json2T(result.getResult().toString(), AccountResult.class);
			activity.regSuccess(account);
		}else{
			activity.fail();
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		// With no network a generic connection message is shown; otherwise the server's msg is
		// shown as it is.
		if(NetworkUtil.CheckNetworkState(activity) == NetworkUtil.NetState.NONE){
			activity.showToastByText("网络连接异常");
		}else{
			activity.showToastByText(msg);
		}
	}

	@Override
	public void doLogin() {
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doAfter() {
	}
}
