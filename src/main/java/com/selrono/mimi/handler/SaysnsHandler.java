/*
 * Handles the result of the say-hello check on MainActivity. On SUCCESS it reads a numeric
 * percentage and a user id from the bundle and passes both to sendhello.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.util.StringUtil;

public class SaysnsHandler extends Handler {

	public static final int SUCCESS = 1;
	public static final int FAIL = 0;
	
	private MainActivity activity;
	
	public SaysnsHandler(Looper looper, MainActivity activity) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissLoadingDialog();
		switch (msg.what) {
		case SUCCESS:
			// The bundle must carry an AusResultDo under "KR" and an int under "ST".
			AusResultDo aprd = (AusResultDo) msg.getData().getSerializable("KR");
			// The numeric check protects the integer parse; for example, a result of "80" gives
			// percent 80, while a non-numeric result skips sendhello.
			if (StringUtil.isNumeric(aprd.getResut())) {
				int percent = Integer.valueOf(aprd.getResut().toString());
				int fuid = msg.getData().getInt("ST");
				Log.d("SaysnsHandler", "percent=" + percent);
				Log.d("SaysnsHandler", "tuid=" + fuid);
				activity.sendhello(fuid,percent);
			}
		default:
			break;
		}
	} 
	
}
