/*
 * Fetches the user's coin and SMS balances and saves them into the local user record. doSuccess
 * parses the result JSON into a UserDo, and buyVipSuccess copies only those two values onto a
 * fresh UserDo keyed by the current user id, then writes it and reloads F.user. The activity may
 * be null, and every use of it is guarded.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class UserBalanceTask extends BaseTask {
	private BaseActivity activity;

	public UserBalanceTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request() {
		if(activity!=null){
			activity.showProgressDialog(activity);
		}
		putParam(BaseService.commonParam());
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://mimi.api.example/api/user/balance";
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		// A null result is ignored and leaves the stored user unchanged.
		if (mViewResult.getResult() != null) {
			LogUtil.d("VipInfoTask", "查询用户余额成功:"
					+ mViewResult.getResult().toString());
			UserDo info = JsonUtil.Json2T(mViewResult.getResult().toString(),
					UserDo.class);
			buyVipSuccess(info);
		}
	}

	public void buyVipSuccess(UserDo userDo) {
		// A new object is used so that only userId, coin and smsCount are set. Every other field
		// keeps its default. F.user must already be loaded.
		UserDo user = new UserDo();
		user.setUserId(F.user.getUserId());
		user.setCoin(userDo.getCoin());
		user.setSmsCount(userDo.getSmsCount());
		new UserDao(F.APPLICATION).updateUser(user);
		F.user = new UserDao(F.APPLICATION).getUser();
	}

	@Override
	public void doFail(ViewResult result,String msg) {
		LogUtil.e("BuyGiftTask", "查询用户余额失败");
	}

	@Override
	public void doAfter() {
		if(activity!=null){
			activity.dismissProgressDialog();
		}
	}

	@Override
	public void doLogin() {
		if(activity!=null){
			activity.reLogin();
		}
	}

}
