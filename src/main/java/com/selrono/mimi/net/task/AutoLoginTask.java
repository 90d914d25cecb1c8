/*
 * Sends an automatic login request carrying the common parameters plus the device longitude and
 * latitude. On success it parses the returned user and marks it as the current one. A background
 * job then logs into the chat server and saves the user, and the heartbeat starts once that job
 * finishes. It also fills in a default avatar if the stored user has none. On failure it stops the
 * heartbeat, clears the stored user and replaces the main screen with the login screen. State is
 * shared through the global F.user and F.HXisSuccess and through the MainActivity passed in.
 */
package com.selrono.mimi.net.task;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.selrono.mimi.F;
import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.LoginActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.util.AsyncJob;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class AutoLoginTask extends BaseTask {
    private MainActivity activity;

    public AutoLoginTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void request() {


        // Common parameters go in first, so the lon and lat entries put afterwards replace any
        // same-named keys they contain.
        putParam(BaseService.commonParam());

        String lon = String.valueOf(MiMiApplication.getInstance().mLongitude);
        String lat = String.valueOf(MiMiApplication.getInstance().mLatitude);
        putParam("lon", lon);
        putParam("lat", lat);
        // false selects a POST; the call returns before the response arrives, so the log lines
        // below run first.
        request(false);

        LogUtil.d("AutoLoginTask", "经纬度：" + "lon:" + lon
                + ", lat:" + lat);
        LogUtil.d("AutoLoginTask", "正在执行自动登陆操作");
    }


    @Override
    public String getUrl() {
        return "http://app-server.example/api/user/autoLogin";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        // BaseTask only calls this for an ok, non-relogin reply, but a missing result payload
        // still leaves no user JSON to parse, so it is reported as a failed login.
        if (mViewResult == null || mViewResult.isRelogin() || mViewResult.getResult() == null) {
            activity.showToastByText("登录失败");
            return;
        }
        LogUtil.d("AutoLoginTask", "自动登陆成功");
        final UserDo user = JsonUtil.Json2T(mViewResult.getResult().toString(), UserDo.class);
        final UserDao userDao = new UserDao(F.APPLICATION);
        // Json2T may return null, so the current-user flag is only set on a parsed object.
        if (user != null) {
            user.setIsMe(true);
        }
        // Chat login and the database write run off the UI thread; the heartbeat starts only in
        // the finished callback, after both steps have run.
        new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        login(user.getNick(), user.getImId(), user.getImPwd());
                        // saveOrUpdateUser returns the stored user, which becomes the global
                        // current user.
                        F.user = userDao.saveOrUpdateUser(user);
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        MiMiApplication.getInstance().beginHeart();
                    }
                }).create().start();
        F.user = userDao.getUser();
        // A missing avatar is filled from sex: 1 gets the first URL and any other value gets the
        // second; the change is then saved back.
        if (F.user.getFace() == null) {
            F.user.setFace(F.user.getSex() == 1 ? "http://media-cdn.example/FpCQCkrD2mE-Pkd6mHfP1bKvISDH" :
                    "http://media-cdn.example/FtdgzQNJKu4jwPoL48gl3Jc-A7e1");
            userDao.saveOrUpdateUser(F.user);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("AutoLoginTask", "自动登陆失败：" + msg);
        activity.showToastByText("自动登陆失败");
        MiMiApplication.getInstance().endHeart();
        UserDao userDao = new UserDao(activity);
        userDao.clear();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    /**
     * Null is what BaseTask hands to a listener's doSuccess.
     */
    @Override
    public ViewResult getEntity() {
        return null;
    }


    /**
     * Logs into the chat server with the chat id and password from the user record. On success it
     * stores the credentials in the application, then updates the nickname and loads the local
     * groups and conversations. It then sets F.HXisSuccess and tells the activity on the UI
     * thread.
     */
    private void login(final String nick, final String hxid, final String password) {
        try {
            // 调用sdk登陆方法登陆聊天服务器
            EMChatManager.getInstance().login(hxid, password, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // 登陆成功，保存用户名密码
                    MiMiApplication.getInstance().setUserName(hxid);
                    MiMiApplication.getInstance().setPassword(password);
                    try {
                        // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                        // ** manually load all local groups
                        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nick);
                        if (!updatenick) {
                            Log.e("LoginActivity", "update current user nick fail");
                        }

                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        LogUtil.d("AutoLoginTask", "环信登录成功");
                        // Set only after groups and conversations have loaded, so other code
                        // reading the flag can rely on chat data being present.
                        F.HXisSuccess = true;
                        if (activity instanceof MainActivity)
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.autoLoginSuccess();
                                }
                            });
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.showToastByText("登录失败");
                                if (F.ISDEBUG)
                                    Toast.makeText(activity, "拉取好友失败", Toast.LENGTH_SHORT).show();
                                LogUtil.d("AutoLoginTask", "环信登录失败");
                                F.HXisSuccess = false;
                            }
                        });
                    }

                    return;
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                // Toasts must run on the UI thread, so the error handling is posted there.
                @Override
                public void onError(int code, String message) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showToastByText("登录失败");
                            if (F.ISDEBUG)
                                Toast.makeText(activity, "环信登录失败", Toast.LENGTH_SHORT).show();
                            LogUtil.d("AutoLoginTask", "环信登录失败");
                            F.HXisSuccess = false;
                            // The SDK's error message is appended to the localized failure text.
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    /**
     * BaseTask calls this when an ok reply is flagged for re-login.
     */
    @Override
    public void doLogin() {
        activity.reLogin();
    }


}
