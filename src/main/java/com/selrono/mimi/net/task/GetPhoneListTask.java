/*
 * Loads the list of snap-buy recharge users. When the owning screen is a PromotionDetailActivity,
 * the parsed PreferentialBuyDo list is passed to its refreshData; failures are only logged.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.PreferentialBuyDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PromotionDetailActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class GetPhoneListTask extends BaseTask {

	BaseActivity activity;
	
	public GetPhoneListTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request() {
		putParam(BaseService.commonParam());
		// This call passes true to request, unlike the other tasks here; doAfter still dismisses
		// the activity's progress dialog.
		request(true);
	}

	@Override
	public String getUrl() {
		return "http://app.example/api/sys/activity/snapbuy";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if (result != null && result.getResult() != null) {
			LogUtil.d("GetPhoneListTask", "获取抢购充值用户成功");
			PromotionDetailActivity act = null;
			// Any other activity gets no data, and the list is parsed only inside this branch.
			if (activity instanceof PromotionDetailActivity) {
				act = (PromotionDetailActivity) activity;
				act.refreshData(JsonUtil.Json2List(result.getResult().toString(),
						PreferentialBuyDo.class));
			}
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("GetPhoneListTask", "获取抢购充值用户失败");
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
	};
}
