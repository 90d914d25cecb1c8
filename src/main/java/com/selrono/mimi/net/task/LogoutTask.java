/*
 * Logs the user out on the server and then tears down local session state. request sends the
 * common parameters under a progress dialog. On success it runs the application's logout with a
 * callback, and only when that callback reports success does a background cleanup job start from
 * the UI thread. The job clears Glide's disk cache, the local DAOs and several stored preferences,
 * sets F.user to null and calls endHeart. When it finishes, WelcomeActivity is started and
 * BaseActivity.clearAll is called.
 */
package com.selrono.mimi.net.task;

import android.content.Intent;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.selrono.mimi.F;
import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.dao.ChatDao;
import com.selrono.mimi.dao.OnlineNotifyDao;
import com.selrono.mimi.dao.RecommendDao;
import com.selrono.mimi.dao.SysMessageDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserPhotoDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.ui.activity.WelcomeActivity;
import com.selrono.mimi.util.AsyncJob;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.PropertiesUtil;

/***
 * 退出登录
 */
public class LogoutTask extends BaseTask {

	private BaseActivity context;
	/**
	 * When true, a MainActivity owner gets logoutSuccess after the welcome screen is launched.
	 * When false, only a success log is written.
	 */
	private boolean force;

	public LogoutTask(BaseActivity context, boolean force) {
		this.context = context;
		this.force = force;
	}

	public void request() {
		context.showProgressDialog(context);
		// put 参数
		putParam(BaseService.commonParam());
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/api/user/logout";
	}

	@Override
	public void doSuccess(ViewResult viewResult) throws Exception {
		MiMiApplication.getInstance().logout(new EMCallBack() {
			
			@Override
			public void onSuccess() {
				context.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						//清空几个dao与缓存
						new AsyncJob.AsyncJobBuilder<Boolean>()
						.doInBackground(new AsyncJob.AsyncAction<Boolean>() {
							@Override
							public Boolean doAsync() {
								// Glide requires clearDiskCache to be called off the main thread,
								// which is why it sits in doAsync.
								Glide.get(context).clearDiskCache(); //清除硬盘缓存
								new UserDao(context).clear();
								new UserPhotoDao(context).clear();
								new UserWantDao(context).clear();
								new ChatDao(context).clear();
								new SysMessageDao(context).clear();
								new OnlineNotifyDao(context).clear();
								new RecommendDao(context).clearRecommendCache();
								PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.searchOption);
								PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.ChooseMate);
								PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.UNREAD_MESSAGE);
								PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.is_Send_Recharge);
								PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.USER_PHOTOS);
								PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.isHint);
								PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.unread_photo);
								// Set to null only after the DAOs are cleared, so anything reading
								// F.user afterwards sees null.
								F.user = null;
								MiMiApplication.getInstance().endHeart();
								return true;
							}
						})
						.doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
							@Override
							public void onResult(Boolean result) {
								Intent i = new Intent(context, WelcomeActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
								if (force) {
									if (context instanceof MainActivity) {
										((MainActivity) context).logoutSuccess();
									}
								} else {
									LogUtil.d("LogoutTask", "注销成功");
								}
								BaseActivity.clearAll();
							}
						})
						.create().start();
					}
				});
			}
			
			@Override
			public void onProgress(int progress, String status) {
			}
			
			@Override
			public void onError(int code, String message) {
				// If the local logout reports an error, no cleanup or navigation happens, even
				// though the server call has already succeeded.
				LogUtil.e("LogoutTask", "注销失败:" + message);
			}
		});
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		// A failed server call only toasts and logs, and local state is left as it was.
		context.showToastByText("注销失败");
		LogUtil.e("LogoutTask", "注销失败:" + msg);
	}

	@Override
	public void doAfter() {
		context.dismissProgressDialog();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doLogin() {
		context.reLogin();
	}

}
