/*
 * Requests praise details for a target user's photos and delivers the parsed PraisePhotosDo list
 * to the hosting activity. Only a PhotoBrowserActivity receives results; with any other activity a
 * successful response is logged and dropped. Failures are only logged, and the login and after
 * hooks do nothing, so no dialog is opened or closed here.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PhotoBrowserActivity;
import com.selrono.mimi.ui.activity.adapter.PhotoBrowserAdapter;
import com.selrono.mimi.ui.activity.adapter.PraiseAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

import java.util.List;

public class PraisePhotoListTask extends BaseTask {

	BaseActivity activity;
	PraiseAdapter adapter;
	PhotoBrowserAdapter browserAdapter;
	/** 赞我的 */
	public static final int PRAISE_ME = 1;
	/** 我赞的 */
	public static final int ME_PRAISE = 2;
	/** 个人资料 */
	public static final int PERSONAL_INFO = 3;

	public PraisePhotoListTask(BaseActivity activity) {
		this.activity = activity;
	}

	public PraisePhotoListTask(BaseActivity activity, PraiseAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	public PraisePhotoListTask(BaseActivity activity,
			PhotoBrowserAdapter browserAdapter) {
		this.activity = activity;
		this.browserAdapter = browserAdapter;
	}

	/**
	 * Sends the common parameters plus tuserId and type as strings; unlike the list tasks it opens
	 * no progress dialog first.
	 */
	public void request(int tuserId, int type) {
		putParam(BaseService.commonParam());
		putParam("tuserId", tuserId + "");
		putParam("type", type + "");
		request(true);
	}

	@Override
	public String getUrl() {
		return "http://api.example/api/sns/praise/photo/list";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if (result != null && result.getResult() != null) {
			List<PraisePhotosDo> photosDo = JsonUtil.Json2List(result
					.getResult().toString(), PraisePhotosDo.class);
			// This instanceof check is the only delivery path, so a task started from any other
			// activity produces no callback.
			if (activity instanceof PhotoBrowserActivity) {
				((PhotoBrowserActivity) activity)
						.getPraiseDetailSuccess(photosDo);
			}
			LogUtil.d("PraisePhotoListTask", "获取相片列表及点赞成功："
					+result.getResult().toString());
		} else {
			// On an empty result the browser activity gets null rather than an empty list, so its
			// handler must accept null.
			activity.dismissLoadingDialog();
			if (activity instanceof PhotoBrowserActivity) {
				((PhotoBrowserActivity) activity).getPraiseDetailSuccess(null);
			}
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("PraisePhotoListTask", "获取相片列表及点赞失败：" + msg);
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
