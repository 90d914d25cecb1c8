/*
 * Asks the server to send an offline push for a chat message to another user. request signs the
 * call with an MD5 digest and sends the app name as the title. The callbacks only log, and doAfter
 * closes the activity's progress dialog.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.wxapi.MD5;

public class OfflinePushTask extends BaseTask {


    BaseActivity activity;

    public OfflinePushTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return "http://api.server.example/api/sns/push/offline/msg";
    }


    public void request(int tuserId, String content) {
        putParam(BaseService.commonParam());
        String key = "SIGN_KEY_PLACEHOLDER";
        // The digest covers the sender's id, the target id, the content and the fixed key, joined
        // as one string in that order; changing the order or any part changes the sign the server
        // receives.
        String sign = MD5.getMessageDigest((Integer.toString(F.user.getUserId()) + Integer.toString(tuserId) + content + key).toString().getBytes());
        putParam("tuserId", tuserId + "");
        putParam("content", content + "");
        putParam("sign", sign + "");
        putParam("title", activity.getResources().getString(R.string.app_name));
        request(false);
        LogUtil.d("OfflinePushTask", "发送聊天离线推送: tuserId:" + tuserId);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        LogUtil.d("OfflinePushTask", "发送聊天离线推送成功");
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("OfflinePushTask", "发送聊天离线推送失败");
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
