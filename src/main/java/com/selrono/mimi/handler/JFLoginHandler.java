/*
 * Handles the login reply for RegisterOneActivity. Code 1 carries an AusResultDo under
 * loginResult; an error shows an alert, and otherwise the result JSON is parsed into a UserWrap.
 * When the wrap has a user, sync data and a non-blank skey, that user becomes F.user and is stored
 * locally with its UserWantDo and photos. The socket address is saved in F, and the activity
 * finishes, starting MainActivity first if none is open. Any other reply shows an upgrade alert.
 */
package com.selrono.mimi.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserPhotoDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.domain.UserSyncDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.dao.domain.UserWrap;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.ui.activity.RegisterOneActivity;
import com.selrono.mimi.util.DialogUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.List;

public class JFLoginHandler extends Handler {
	private RegisterOneActivity activity;
	public JFLoginHandler(Looper looper,RegisterOneActivity activity) {
		super(looper);
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("loginHandler", "currentThread:" + Thread.currentThread().getName());
		switch (msg.what) {
			case 1: {
				AusResultDo aprd = (AusResultDo) msg.getData().getSerializable("loginResult");

                Log.d("loginResult", JsonUtil.Object2Json(aprd));

                // Every error is shown as a wrong account or password, whatever the server's
                // message says.
                if (aprd.isError()) {
                    DialogUtil.newAlertDialog(activity, "账号或密码错误");
                    break;
                }


                // A non-error reply must carry a non-null result whose JSON parses to a UserWrap;
                // nothing here guards against either case.
                UserWrap userWrap = JsonUtil.Json2T(aprd.getResut().toString(), UserWrap.class);
                UserDo user = userWrap.getUser();
                // The skey is set only when the reply carries a user.
                if(user!=null) {
                    user.setSkey(userWrap.getSkey());
                }
                UserSyncDo userSyncDo = userWrap.getUserSync();
                if(user!=null&&userSyncDo!=null&&!StringUtil.isBlank(userWrap.getSkey())){

                    // F.user must be set before the want record below, which reads F.user's id
                    // when the reply has no UserWantDo.
                    F.user = user;
                    // Flagged as the local user before addUser, so the stored record carries the
                    // flag.
                    user.setIsMe(true);
                    new UserDao(activity).addUser(user);

                    UserWantDo userWant  = userWrap.getUserWant();
                    // A missing UserWantDo is replaced by an empty one holding only the user id,
                    // so this branch writes a want record every time.
                    if(userWant==null){
                        userWant = new UserWantDo();
                        userWant.setUserId(F.user.getUserId());
                    }

                    UserWantDao wantDao = new UserWantDao(activity);
                    wantDao.addUserWant(userWant);

                    List<UserPhotoDo> photos = userWrap.getPhotos();

                    if(photos!=null&&photos.size()>0){
                        UserPhotoDao userPhotoDao = new UserPhotoDao(activity);
                        userPhotoDao.addUserPhotos(photos);
                    }

                    //保存ip和port
                    F.SOCKET_IP = userWrap.getIp();
                    F.SOCKET_PORT = userWrap.getPort();

                    // MainActivity is started only when BaseActivity has no instance of it
                    // registered; otherwise this screen just finishes.
                    if(BaseActivity.getActivity(MainActivity.class)==null) {
                        //login succes;
                        Intent service= new Intent(activity, MainActivity.class);
                        activity.startActivity(service);
                        activity.finish();
                    }
                    activity.finish();
                }
                else{
                    // Reached when the user, its sync data or the skey is missing; the user is
                    // only updated when both it and its sync data are present.
                    if(user!=null&&userSyncDo!=null) {
                        user.setSkey(userWrap.getSkey());
                        user.setUserSync(userSyncDo.getUserSync());
                        user.setWantSync(userSyncDo.getUserWantSync());
                        user.setPhotoSync(userSyncDo.getPhotoSync());
                        user.setIsMe(true);
                    }
                    // Shown for every non-error reply that fails the check above, so a missing
                    // user, sync block or skey is treated as an outdated client.
                    DialogUtil.newAlertDialog(activity, "有新版本了,请升级软件");
                }
                break;
            }
		}
	}

}
