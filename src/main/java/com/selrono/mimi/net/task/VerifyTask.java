/*
 * Posts a verification picture URL together with a numeric type. Success shows a pending-review
 * toast and closes the activity, and failure shows a retry toast. request opens a progress dialog
 * and doAfter closes it.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;

/**
 * @Description: 提交用户认证图片
 */
public class VerifyTask extends BaseTask {
	BaseActivity activity;

	public VerifyTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request(int type, String picUrl) {
		activity.showProgressDialog(activity);
		putParam(BaseService.commonParam());
		// Concatenation with "" converts both values to strings; a null picUrl becomes the text
		// "null".
		putParam("type", type + "");
		putParam("picUrl", picUrl + "");
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://mimi.api.example/api/user/verify/add";
	}

	@Override
	public Object getEntity() {
		return null;
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		activity.showToastByText("审核中，请耐心等待!");
		activity.finish();
	}

	@Override
	public void doFail(ViewResult result,String msg) {
		activity.showToastByText("信息提交失败，请稍后重试!");
	}

	@Override
	public void doLogin() {
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}
	
}
