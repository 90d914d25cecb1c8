/*
 * Asks the report endpoint for another user's black flag and passes it to the receiver given to
 * the constructor: either the report window's shield text or a ChatActivity's isShield field.
 */
package com.selrono.mimi.net.task;

import com.alibaba.fastjson.JSONObject;
import com.selrono.mimi.F;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.view.ReportWindowView;
import com.selrono.mimi.util.JsonUtil;

public class ShieldUserTask extends BaseTask {
	
	BaseActivity activity;
	ReportWindowView popWindow;

	/**
	 * Each constructor sets one receiver and leaves the other null, so doSuccess updates only that
	 * one.
	 */
	public ShieldUserTask(ReportWindowView popWindow) {
		this.popWindow = popWindow;
	}
	public ShieldUserTask(BaseActivity activity) {
		this.activity = activity;
	}
	public void request(int tUserId){
		putParam(BaseService.commonParam());
		putParam("fuserId", ""+F.user.getUserId());
		putParam("tuserId", ""+tUserId);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://dating-api.example/api/user/report/get";
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		// A reply with no result body changes neither receiver.
		if (mViewResult.getResult() != null) {
			JSONObject content = JsonUtil.json2JsonObject(mViewResult
					.getResult().toString());
			if (popWindow != null) {
				popWindow.setShieldText(content.getBoolean("black"));
			}
			// instanceof is false for null, so a task built with the window constructor skips this
			// branch.
			if (activity instanceof ChatActivity) {
				((ChatActivity)activity).isShield = content.getBoolean("black");
			}
		
			
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		

		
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
