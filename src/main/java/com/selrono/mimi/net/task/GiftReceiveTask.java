/*
 * Loads the gifts another user has received so a profile screen can show them. request sends the
 * common parameters and the target user's id. doSuccess parses the result into GiftDo objects and
 * passes them to loadGiftList when the owner is a PersonalInfoActivity.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.GiftDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

import java.util.List;

/**
 * 获取用户收到的礼物列表
 */
public class GiftReceiveTask extends BaseTask {

	/**
	 * Null until a response with a result has been parsed, and loadGiftList is called even while
	 * it is still null. A later response without a result leaves the previous list in place.
	 */
	List<GiftDo> giftList;
	BaseActivity activity;

	public GiftReceiveTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param tuserId 想要查询的对象
	 */
	public void request(int tuserId) {
		putParam(BaseService.commonParam());
		// The id is sent as its decimal text, so 42 becomes "42".
		putParam("tuserId", "" + tuserId);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/api/gift/receive";
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		LogUtil.d("GiftReceiveTask", "获取收到的礼物列表成功");
		if(mViewResult!=null&& mViewResult.getResult()!=null){
		giftList = JsonUtil.Json2List(mViewResult.getResult().toString(), GiftDo.class);
		}
		if (activity instanceof PersonalInfoActivity) {
			((PersonalInfoActivity) activity).loadGiftList(giftList);
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.d("GiftReceiveTask", "获取收到的礼物列表失败");
	}

	@Override
	public Object getEntity() {
		return null;
	}

	@Override
	public void doLogin() {

	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

}
