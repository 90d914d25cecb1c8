/*
 * Fetches a page of newly joined nearby users of the opposite sex and, if a dialog was supplied,
 * fills and shows that SayHelloDailog with them. The location comes from the application's stored
 * longitude and latitude, and failures and completion are only logged.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.widget.dialog.SayHelloDailog;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.List;

public class NewUserRecommedTask extends BaseTask {
    private List<UserDo> userDos;

    PropertiesUtil prop = PropertiesUtil.getInstance();
    private SayHelloDailog dailog;

    public NewUserRecommedTask(SayHelloDailog dialog) {
        this.dailog = dialog;
    }

    @Override
    public String getUrl() {
        return "http://api.server.example/api/user/near/new/recommend";
    }

    public void request(int page) {
        putParam(BaseService.commonParam());
        String lon = String.valueOf(MiMiApplication.getInstance().mLongitude);
        String lat = String.valueOf(MiMiApplication.getInstance().mLatitude);
        putParam("lon", lon);
        putParam("lat", lat);
        // Asks for the opposite sex of the signed-in user: 1 becomes 2, and any other value
        // becomes 1. F.user must therefore be loaded before request is called.
        putParam("sex", (F.user.getSex() == 1 ? 2 : 1) + "");
        putParam("page", "" + page);
        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        userDos = JsonUtil.Json2List(mViewResult.getResult().toString(), UserDo.class);
        // Nothing is shown when parsing yields null or the task has no dialog; refreshDialog
        // returns the dialog, so it can be shown in the same chain.
        if (userDos != null&&dailog!= null)
            dailog.refreshDialog(userDos).showDailog();

    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("NewUserRecommedTask", "获取失败");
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
        LogUtil.d("NewUserRecommedTask", "获取结束");
    }

}
