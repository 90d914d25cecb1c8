/*
 * Fetches VIP info for the current user on a worker thread and parses it into a UserVipDo. When
 * coin or VIP type differ from the cached F.user, it writes the new values to the local user store
 * and to F.user before notifying the Handler. what is 1, with the UserVipDo under RESULT, only on
 * such a change; a failed request, unparseable data or unchanged values all give -1.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserVipDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.NumericUtil;

public class VipInfoRunnable implements Runnable {

	public final static String RESULT = "rst";

	private Handler handler;

	public VipInfoRunnable(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.d("loginRunnable", "currentThread:" + Thread.currentThread().getName());

		AusResultDo aprd = UserService.getInstance().getVipInfo(F.user.getUserId(), F.user.getSkey());

		Message message = new Message();
		Bundle bundle = new Bundle();

		if (aprd == null || aprd.isError()) {
			message.what = -1;
		} else {
			Log.d("vipInfoRunnable", aprd.getResut().toString());
			UserVipDo uv = JsonUtil.Json2T(aprd.getResut().toString(), UserVipDo.class);
			if (null == uv) {
				message.what = -1;
			} else {
				// Unchanged coin and VIP type also yield -1, so a caller can't tell "nothing new"
				// from a failed request by what alone.
				if (NumericUtil.equals(uv.getCoin(), F.user.getCoin()) && NumericUtil.equals(uv.getVip(), F.user.getVipType())) {
					message.what = -1;
				} else {
					// A fresh UserDo carrying only the id and the two new values is handed to
					// UserDao, and F.user is then given the same two values.
					UserDo update = new UserDo();
					update.setUserId(F.user.getUserId());
					update.setVipType(uv.getVip());
					update.setCoin(uv.getCoin());
					new UserDao(F.APPLICATION).updateUser(update);
					F.user.setVipType(uv.getVip());
					F.user.setCoin(uv.getCoin());

					bundle.putSerializable(RESULT, uv);
					message.what = 1;
				}
			}
		}

		message.setData(bundle);
		handler.sendMessage(message);
	}

}
