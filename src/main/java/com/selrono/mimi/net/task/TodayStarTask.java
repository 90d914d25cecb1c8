/*
 * Fetches the day's featured users of the opposite sex and passes the parsed list to
 * RecommendFragment.requestRecommend. doAfter closes any progress dialog the activity holds, and
 * doLogin sends the activity to log in again.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.fragment.RecommendFragment;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

import java.util.List;

public class TodayStarTask extends BaseTask {
	private RecommendFragment fragment;
	private BaseActivity activity;

	public TodayStarTask(BaseActivity activity, RecommendFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}
	public void request() {
		putParam(BaseService.commonParam());
		// opposite sex of the current user
		putParam("sex", F.user.getSex().intValue() == 1 ? 2 + "" : 1 + "");
		request(false);
	}
	@Override
	public String getUrl() {
		return "http://dating-api.example/api/user/todayStar";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		LogUtil.d("TodayStarTask","获取今日之星列表成功:"+result.getResult().toString());
		List<UserDo> userList =JsonUtil.Json2List(
				result.getResult().toString(), UserDo.class);
		// The fragment may be null, in which case the list is parsed but not used.
		if (fragment != null) {
			fragment.requestRecommend(userList);
		}
		
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("TodayStarTask","获取今日之星列表失败");
	}


	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	@Override
	public void doLogin() {
		// Among the tasks shown, this is the only one whose doLogin acts, by calling
		// activity.reLogin.
		activity.reLogin();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

}
