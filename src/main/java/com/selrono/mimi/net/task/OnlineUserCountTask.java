/*
 * Fetches the number of online users and passes it to the OnlineNotifyActivity that started the
 * call.
 */
package com.selrono.mimi.net.task;

import android.util.Log;

import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.OnlineNotifyActivity;
import com.selrono.mimi.util.JsonUtil;

public class OnlineUserCountTask extends BaseTask {//在线人数
    /**
     * Starts at 0 and keeps its value when the response has no result, so the activity still
     * receives setCount with it.
     */
    int count = 0;
    private BaseActivity activity;

    public OnlineUserCountTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return "http://api.server.example/api/sns/online/notify/count";
    }

    public void request() {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {


        // After this check the activity is cast to OnlineNotifyActivity, so this task must only be
        // built with that activity; any other type fails with a ClassCastException.
        if (mViewResult != null&&mViewResult.getResult() != null){
           // The result is read as a JSON object, and its count field is unboxed to an int.
           count = JsonUtil.json2JsonObject(mViewResult.getResult().toString()).getInteger("count");
        }

        ((OnlineNotifyActivity)activity).setCount(count);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        Log.e("OnlineUserCountTask", "请求失败");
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

    }
}
