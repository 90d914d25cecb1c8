/*
 * Uploads a picture, then posts a love-tree entry with the text and the upload result, and reports
 * back to the handler. The message what starts at -1 and becomes 1 only when the upload succeeds
 * and addLoveTree returns. The finally block sends the message on every path, including a thrown
 * exception, so the handler always hears back.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.ComService;
import com.selrono.mimi.service.LoveTreeService;

public class LoveTreeDoPostRunnable implements Runnable {
	
	public static final String KEY_RST = "KR";

	private String photo;
	private String contentString;
	private String picturePath;
	private Handler handler;

	public LoveTreeDoPostRunnable(String contentString, String picturePath, Handler handler) {
		this.contentString = contentString;
		this.picturePath = picturePath;
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.d("LoveTreeDoPostRunnable", "currentThread:" + Thread.currentThread().getName());
		Log.d("LoveTree提交参数:", F.user.getUserId() + "   " + contentString + "  " + photo);
		Message message = new Message();
		Bundle bundle = new Bundle();
		message.what = -1;
		try {
			AusResultDo rst = ComService.getInstance().uploadPic(picturePath);
			if(!rst.isError()){
				// ret goes into the bundle without an error check, so what 1 means the upload
				// succeeded, not that the post did; the handler must still check ret.isError().
				AusResultDo ret = LoveTreeService.getInstance().addLoveTree(F.user.getUserId(), F.user.getSkey(), contentString, rst.getResut().toString());
				bundle.putSerializable(KEY_RST, ret);
				message.setData(bundle);
				message.what = 1;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			handler.sendMessage(message);
		}

	}
}
