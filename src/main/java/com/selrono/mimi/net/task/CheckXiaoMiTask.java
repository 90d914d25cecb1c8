/*
 * Asks the server whether a switch is on for the given version and channel, using the common
 * parameters. The answer is passed to MemberStateActivity.isAddFoot.
 */
package com.selrono.mimi.net.task;

import com.alibaba.fastjson.JSONObject;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MemberStateActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class CheckXiaoMiTask extends BaseTask {
    private BaseActivity activity;
    /**
     * Defaults to true and keeps its last value when a reply has no payload.
     */
    boolean isSwitch = true;

    public CheckXiaoMiTask(BaseActivity memberStateActivity) {
        this.activity = memberStateActivity;
    }

    @Override
    public String getUrl() {
        return "http://app-server.example/api/sys/common/xiaomi/switch";
    }

    public void request(String version, String channel) {
        putParam(BaseService.commonParam());
        putParam("version", version);
        putParam("channel", channel);
        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        if (mViewResult != null && mViewResult.getResult() != null) {
            JSONObject object = JsonUtil.json2JsonObject(mViewResult.getResult().toString());
            isSwitch = object.getBoolean("switch");
        }
        ((MemberStateActivity) activity).isAddFoot(isSwitch);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("CheckXiaoMiTask", "请求失败");
    }

    /**
     * No progress dialog is shown by this task, so there is nothing to dismiss.
     */
    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {

    }

    @Override
    public Object getEntity() {
        return null;
    }
}
