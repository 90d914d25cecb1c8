/*
 * Fetches the user's VIP and star end times, stores them locally with a VIP flag derived from the
 * current time, and shows a purchase toast. doAfter then either refreshes MainActivity or finishes
 * the calling screen. No progress dialog is shown.
 */
package com.selrono.mimi.net.task;

import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class VipInfoTask extends BaseTask {
	BaseActivity activity;

	public VipInfoTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request() {
		putParam(BaseService.commonParam());
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://mimi.api.example/api/user/vip";
	}

	@Override
	public Object getEntity() {
		return null;
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		// A null result skips every local update.
		if (mViewResult.getResult() != null) {
			LogUtil.d("VipInfoTask", "获取用户VIP信息成功:"
					+ mViewResult.getResult().toString());
			UserDo info = JsonUtil.Json2T(mViewResult.getResult().toString(),
					UserDo.class);
			buyVipSuccess(info);
		}
	}

	public void buyVipSuccess(UserDo userDo) {
		UserDo user = new UserDo();
		user.setUserId(F.user.getUserId());
		user.setStarEndTime(userDo.getStarEndTime());
		user.setVipEndTime(userDo.getVipEndTime());
		// The flag is true only while the end time lies strictly ahead of
		// System.currentTimeMillis, so the end time must be in epoch milliseconds. An end time one
		// second ahead gives true, and one equal to now gives false.
		user.setVipAuth(userDo.getVipEndTime() > System.currentTimeMillis());
		new UserDao(F.APPLICATION).updateUser(user);
		F.user = new UserDao(F.APPLICATION).getUser();
		// Toast.makeText uses the activity as its Context.
		Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doFail(ViewResult result,String msg) {
		LogUtil.d("VipInfoTask", "获取用户VIP信息失败:" + msg);
	}

	@Override
	public void doLogin() {

	}

	@Override
	public void doAfter() {
		// 在主页的VIP标签里购买：不关闭主页，刷新VIP状态
		if (activity instanceof MainActivity) {
			((MainActivity) activity).buyVipSuccess();
		} else if (activity != null && !activity.isFinishing()) {
			// The isFinishing check keeps an activity that is already closing from being finished
			// a second time.
			activity.finish();
		}
	}

}
