/*
 * Binds a phone number to the account by posting the phone and its verification code. On an ok
 * result it confirms and closes the screen. On failure it checks the device network state to
 * choose the message. The activity must be non-null, since every method uses it directly.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.NetworkUtil;

public class VerifyPhoneTask extends BaseTask {
	private BaseActivity activity;

	public VerifyPhoneTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request(String phone, String checkCode) {
		activity.showProgressDialog(activity);
		LogUtil.e("IdentifyingCodeCheckTask", "验证码：已提交");
		putParam(BaseService.commonParam());
		putParam("phone", phone);
		putParam("checkCode", checkCode);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://mimi.api.example/api/user/phone/bind";
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		// When isOk is false nothing is shown and the screen stays open.
		if (result.isOk()) {
			activity.showToastByText("绑定成功");
			activity.finish();
		}
	}

	@Override
	public void doFail(ViewResult result,String msg) {
		// With no network a fixed connectivity message is shown in place of the server's;
		// otherwise msg is shown as it arrives.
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
	public void doLogin() {
		activity.reLogin();
	}
}
