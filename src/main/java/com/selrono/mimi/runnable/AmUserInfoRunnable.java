/*
 * Worker-thread task that calls UserService.amUser synchronously with the id and skey of F.user
 * plus the given user, want and photos. It then reports the outcome as message.what to the
 * caller's Handler, whose own looper handles it. F.user must be set before run.
 */
package com.selrono.mimi.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;

import java.util.List;

/**
 * Sends the changed user, want and photos (旧接口 /user/amUser); 1 on success, -1 on failure.
 */
public class AmUserInfoRunnable implements Runnable {

	private UserDo user;
	private UserWantDo want;
	private List<UserPhotoDo> photos;

	private Handler handler;

	public AmUserInfoRunnable(UserDo user, UserWantDo want, List<UserPhotoDo> photos, Handler handler) {
		this.user = user;
		this.want = want;
		this.photos = photos;
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.d("AmUserInfoRunnable", "currentThread:" + Thread.currentThread().getName());
		AusResultDo aprd = UserService.getInstance().amUser(F.user.getUserId(), F.user.getSkey(), user, want, photos);
		Message message = new Message();
		// Only isError() decides the code; nothing else from aprd is passed on.
		message.what = aprd.isError() ? -1 : 1;
		handler.sendMessage(message);
	}

}
