/*
 * Requests a user's detail record by id and pushes the parsed UserDo to whichever screen started
 * the call. A DetailInfoActivity gets the record to redraw. A MainActivity instead has it written
 * to the local user store, after which the global F.user is reloaded from that store. Failures are
 * only logged, and doAfter closes the activity's progress dialog.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.DetailInfoActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

/**
 * 查询自己详情
 */
public class MyDetailInfoTask extends BaseTask {

    BaseActivity activity;

    public MyDetailInfoTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return "http://api.server.example/api/user/detail";
    }

    /**
     * 查询自己最新资料
     */
    public void requset(int userid) {

        // The common parameters go in first, then the target user id as the tuserId string.
        putParam(BaseService.commonParam());
        putParam("tuserId", "" + userid);

        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {

        // getResult is read without a null check here; when parsing yields null, none of the
        // updates below run.
        UserDo userDo = JsonUtil.Json2T(mViewResult.getResult().toString(), UserDo.class);
        if (userDo != null) {
            LogUtil.d("MyDetailInfoTask", "获取我的资料详情成功：" + userDo.toString());
            if (activity instanceof DetailInfoActivity) {
                ((DetailInfoActivity) activity).refresh(userDo);
            }
            if (activity instanceof MainActivity) {
                //刷新自己的缓存资料
                UserDao userDao = new UserDao(F.APPLICATION);
                userDao.updateUser(userDo);
                // F.user is re-read from the store rather than set to userDo, so it reflects
                // whatever the store holds after updateUser.
                F.user = new UserDao(F.APPLICATION).getUser();

                if (userDo.getMarryCondition() != null) {
                    UserWantDo uwd = JsonUtil.Json2T(userDo.getMarryCondition().toString(), UserWantDo.class);
                }
            }
            if (userDo.getPhotos() != null) {
            }

        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("MyDetailInfoTask", "请求失败");
    }

    @Override
    public void doLogin() {

    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }
}
