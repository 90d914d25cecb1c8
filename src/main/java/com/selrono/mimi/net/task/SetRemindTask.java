/*
 * Turns an online-notification reminder on or off for another user and shows a toast saying which
 * change was made. request stores type before sending, so that doSuccess can pick the message.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.LogUtil;

public class SetRemindTask extends BaseTask {
	private BaseActivity activity;
	private int type;

	public SetRemindTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request(int tUserId, int type) {
		this.type = type;
		putParam(BaseService.commonParam());
		putParam("tuserId", "" + tUserId);
		putParam("type", "" + type);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://dating-api.example/api/sns/online/notify";
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		// type 1 gives the reminder-set message, and every other value gives the
		// reminder-cancelled message.
		activity.showToastByText(type==1?"设置提醒成功":"取消提醒成功");
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("SetRemindTask", "请求失败");

		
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
