/*
 * Sends a text message to another user through the SMS endpoint and uses toasts to report whether
 * the sender had enough messenger credit. request adds the common parameters, the target id and
 * the content. doSuccess reads the enough flag from the reply and, when it is false, also starts
 * the buy flow on the supplied dialog.
 */
package com.selrono.mimi.net.task;

import com.alibaba.fastjson.JSONObject;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.widget.dialog.SendMessengerDialog;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class SendMessengerTask extends BaseTask {
	
	private SendMessengerDialog dialog;
	private BaseActivity activity;
	/**
	 * Keeps its last value between replies and starts as false, so on a new task a reply that is
	 * null or not ok leads to the shortage toast.
	 */
	boolean enough;
	

	public SendMessengerTask(BaseActivity activity,SendMessengerDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public String getUrl() {
		return "http://dating-api.example/api/sns/send/sms";
	}
	public void request(int tUserId,String content){
		putParam(BaseService.commonParam());
		putParam("tuserId", ""+tUserId);
		putParam("content", content);
		request(false);
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		LogUtil.d("SendMessengerTask", "请求成功");
		
		if (mViewResult != null&&mViewResult.isOk()) {
			if (mViewResult.getResult() != null) {
				JSONObject object = JsonUtil.json2JsonObject(mViewResult
						.getResult().toString());
				// The flag comes from getBoolean on the parsed result, and a reply with no result
				// body counts as enough.
				enough = object.getBoolean("enough");
			}else {
				enough = true;
			}
		}
		if (enough) {
			activity.showToastByText("已通过短信方式发送到对方手机号码");
		}else {
			activity.showToastByText("剩余信使数量不足");
			dialog.goBuyMsger(activity);
		}
		
		
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("SendMessengerTask", "请求失败");

		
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
