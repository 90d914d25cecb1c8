/*
 * Invites another user to upload photos, sending the current user's id and the target's id.
 * Success and failure are only logged, and doAfter and doLogin are empty, so the caller gets no
 * feedback.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.LogUtil;

/**
 * 邀请对方上传照片
 */
public class InvitePhotoTask extends BaseTask{
	
	BaseActivity activity;
	
	public InvitePhotoTask(BaseActivity activity){
		this.activity = activity;
	}
	
	/**
	 * @param tuserid 对方id
	 */
	public void request(String tuserid){
		// Reads the id from F.user, so a user must be set there before request is called.
		putParam("userId", ""+F.user.getUserId());
		putParam("tuserId", ""+tuserid);
		request(false);
	}
	@Override
	public String getUrl() {
		return "http://api.service.example/api/sns/invite/upload";
	}
	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		LogUtil.d("InvitePhotoTask", "邀请上传照片成功");
	}
	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("InvitePhotoTask", "邀请上传照片失败");
	}
	@Override
	public Object getEntity() {
		return null;
	}
	@Override
	public void doAfter() {
		
	}
	@Override
	public void doLogin() {
		
	}

}
