/*
 * Loads the signed-in user's full profile and refreshes the local caches with it. doSuccess writes
 * the UserDo to the user store and reloads F.user from there. It also stores the parsed partner
 * criteria both in UserWantDao and as JSON under the ChooseMate preference, saves the raw photos
 * string under USER_PHOTOS, and finally asks the MeFragment, if one was given, to redraw. Failures
 * are only logged, and a login prompt goes through the activity's reLogin.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.fragment.MeFragment;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.PropertiesUtil;

/**
 * 查询自己全部属性
 */
public class MyIndexTask extends BaseTask {

    PropertiesUtil prop;
    BaseActivity activity;
    /**
     * Null when the task is built with the one-argument constructor; in that case no UI refresh
     * follows the cache update.
     */
    MeFragment meFragment;

    public MyIndexTask(BaseActivity activity) {
        this.activity = activity;
    }

    public MyIndexTask(BaseActivity activity, MeFragment meFragment) {
        this.activity = activity;
        this.meFragment = meFragment;
    }

    @Override
    public String getUrl() {
        return "http://api.server.example/api/user/myIndex";
    }

    public void request() {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {

        if (mViewResult.getResult() != null) {
            UserDo userDo = JsonUtil.Json2T(mViewResult.getResult().toString(), UserDo.class);
            if (userDo != null) {
                LogUtil.d("MyIndexTask", "获取我的资料成功：" + userDo.toString());
                //刷新自己的缓存资料和择偶信息
                UserDao userDao = new UserDao(F.APPLICATION);
                userDao.updateUser(userDo);
                F.user = new UserDao(F.APPLICATION).getUser();
                LogUtil.d("MyIndexTask", "F.user：" + F.user.toString());
                // The marriage condition is parsed apart from the user record; if it is absent or
                // fails to parse, the stored criteria and the ChooseMate entry keep their old
                // values.
                if (userDo.getMarryCondition() != null) {
                    UserWantDo userWant = JsonUtil.Json2T(userDo.getMarryCondition().toString(), UserWantDo.class);
                    if (userWant != null) {
                        UserWantDao uwDao = new UserWantDao(F.APPLICATION);
                        uwDao.updateUserWant(userWant);
                        prop = PropertiesUtil.getInstance();
                        prop.setString(PropertiesUtil.SpKey.ChooseMate, JsonUtil.Object2Json(userWant));
                    }
                }
                if (userDo.getPhotos() != null) {
                    // Photos are stored as the string that getPhotos returns, without parsing.
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.USER_PHOTOS, userDo.getPhotos());
                }
                // The fragment refresh comes last, so it reads the caches already updated above.
                if (meFragment != null) {
                    meFragment.refresh();
                }
            }
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("MyIndexTask", "获取我的资料失败");
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public void doAfter() {

    }

    @Override
    public Object getEntity() {
        return null;
    }
}
