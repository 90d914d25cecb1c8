/*
 * Reacts to personal-info loading on PersonalInfoActivity. REFRESH reads an AusResultDo from the
 * message bundle, and DISMISS_DIALOG just closes the loading dialog. Error handling for a failed
 * refresh happens here.
 */
package com.selrono.mimi.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.util.StringUtil;

public class PersonalInfoHandler extends Handler{
	
	/**刷新个人信息**/
	public static final int REFRESH = 1;
	public static final int DISMISS_DIALOG = 2;

	private PersonalInfoActivity activity;
	
	public PersonalInfoHandler(Looper looper, PersonalInfoActivity activity){
		super(looper);
		this.activity = activity;
	}
	
	@SuppressLint("ShowToast")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case REFRESH: // 刷新界面
			// The sender must put a serializable AusResultDo under "loginResult"; the cast and the
			// checks that follow depend on it.
			AusResultDo refreshAprd = (AusResultDo)msg.getData().getSerializable("loginResult");
			// Only an error flag or a null result gets a reaction here; a good result is not
			// handled, and the dialog is not dismissed on that path.
			if (refreshAprd.isError() || refreshAprd.getResut() == null) {
				activity.dismissLoadingDialog();
				if (!activity.isFinishing())
					activity.showToast(StringUtil.isBlank(refreshAprd.getErrorMessage()) ? "加载完成" : refreshAprd.getErrorMessage());
			}
			break;
		case DISMISS_DIALOG:
			activity.dismissLoadingDialog();
			break;
		default:
			break;
		}	 
	}
	
}
