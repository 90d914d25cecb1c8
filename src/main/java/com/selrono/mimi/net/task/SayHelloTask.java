/*
 * Sends a greeting with a title to a target user and only logs the outcome, so callers get no
 * callback. When the session needs a new login, doLogin tells the user, starts a LogoutTask and
 * finishes the activity.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.LogUtil;

public class SayHelloTask extends BaseTask {

	BaseActivity activity;

	public SayHelloTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request(String tuserid, String title) {
		putParam(BaseService.commonParam());
		// Concatenating with an empty string turns a null id or title into the text "null".
		putParam("tuserId", tuserid + "");
		putParam("title", title + "");
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.example/api/sns/sayHi";
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		LogUtil.d("SayHelloTask", "调用打招呼Task成功");
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("SayHelloTask", "调用打招呼Task失败");
	}

	@Override
	public void doLogin() {
		activity.showToastByText("用户信息过期，请重新登录！");
		new LogoutTask(activity, false).request();
		activity.finish();
	}

	@Override
	public Object getEntity() {
		return null;
	}

	@Override
	public void doAfter() {
	}
}
