/*
 * Fetches the gift catalogue for the Android client and hands the parsed list to the gift shop
 * screen. request shows a progress dialog, adds the shared common parameters plus the os type,
 * then sends the call. doSuccess parses the result JSON into GiftDo objects and passes them on
 * only when the owning activity is a GiftShopActivity. doAfter closes the dialog.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.GiftDo;
import com.selrono.mimi.dao.enums.OsEnum;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.GiftShopActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

import java.util.List;

/**
 * 获取礼物列表
 */
public class GiftListTask extends BaseTask {
	/**
	 * The screen that owns the progress dialog, receives the parsed list and handles re-login.
	 */
	private BaseActivity activity;

	public GiftListTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request() {
		activity.showProgressDialog(activity);
		putParam(BaseService.commonParam());
		putParam("os", String.valueOf(OsEnum.ANDROID.getType()));
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/api/gift/list";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		LogUtil.d("GiftListTask", "获取礼物列表成功:" + result.getResult().toString());
		// 解析结果
		List<GiftDo> giftList = JsonUtil.Json2List(result.getResult().toString(), GiftDo.class);
		if (activity instanceof GiftShopActivity) {
			((GiftShopActivity) activity).initGiftList(giftList);
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("GiftListTask", "获取礼物列表失败");
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doLogin() {
		activity.reLogin();
	}

}
