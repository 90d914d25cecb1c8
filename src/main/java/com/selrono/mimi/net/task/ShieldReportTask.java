/*
 * Submits a report of another user, sending the current user as fuserId together with the target
 * and a type. A progress dialog is shown during the call and closed in doAfter. The constructor
 * that was used decides what happens on success.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.view.ReportWindowView;

public class ShieldReportTask extends BaseTask {
	
	BaseActivity activity;
	/**
	 * This is non-null only when the two-argument constructor is used, and its presence makes
	 * doSuccess finish the activity.
	 */
	ReportWindowView reportView;

	public ShieldReportTask(BaseActivity activity) {
		this.activity = activity;
	}
	public ShieldReportTask(BaseActivity activity,ReportWindowView reportView) {
		this.activity = activity;
		this.reportView = reportView;
	}
	public void request(int tUserId,int type){
		activity.showProgressDialog(activity);
		putParam(BaseService.commonParam());
		// F.user must be set, because its id is read here.
		putParam("fuserId", ""+F.user.getUserId());
		putParam("tuserId", ""+tUserId);
		putParam("type", ""+type);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://dating-api.example/api/user/report/add";
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		// With a report view, the activity is finished and the blocked toast is shown. Without
		// one, only the submitted toast appears.
		if (reportView != null && activity !=null) {
			activity.finish();
			activity.showToastByText("已屏蔽该用户");
		}else {
			activity.showToastByText("信息提交成功，我们会及时处理!");
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showToastByText("信息提交失败，请稍后重试!");
		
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
