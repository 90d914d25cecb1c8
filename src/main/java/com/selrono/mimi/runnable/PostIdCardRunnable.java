/*
 * Uploads an ID-card picture and registers the uploaded result through UserService.upIdcard. what
 * stays -1 unless the path is not blank, the upload succeeds and upIdcard succeeds, in which case
 * it becomes 1. The finally block sends the message on every path, even after an exception, and no
 * data is attached.
 */
package com.selrono.mimi.runnable;

import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.ComService;
import com.selrono.mimi.service.UserService;
import com.selrono.mimi.util.StringUtil;

public class PostIdCardRunnable implements Runnable {

	private Handler handler;
	private String picturePath;

	public PostIdCardRunnable(String picturePath, Handler handler) {
		this.picturePath = picturePath;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = -1;
		try {
			if (StringUtil.isNotBlank(picturePath)) {
				AusResultDo rst = ComService.getInstance().uploadPic(picturePath);
				if (!rst.isError()) {
					AusResultDo ret = UserService.getInstance().upIdcard(F.user.getUserId(), F.user.getSkey(),
							rst.getResut().toString());
					if (!ret.isError()) {
						message.what = 1;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			handler.sendMessage(message);
		}

	}
}
