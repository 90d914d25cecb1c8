/*
 * Calls the gift updateRead endpoint with only the common parameters and logs either success or
 * the failure message.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.LogUtil;

public class UpdateReadTask extends BaseTask {
	
	BaseActivity activity;

	public UpdateReadTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public String getUrl() {
		return "http://dating-api.example/api/gift/updateRead";
	}
	public void request(){
		putParam(BaseService.commonParam());
		request(false);
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		LogUtil.d("UpdateReadTask", "更新已读成功");
		
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("UpdateReadTask", "更新已读失败:"+msg);

		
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
		// Closes the activity's progress dialog after the call. request itself does not open one,
		// so any dialog closed here was shown by the caller.
		activity.dismissProgressDialog();
	}
	

}
