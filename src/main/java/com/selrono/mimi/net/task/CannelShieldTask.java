/*
 * Posts a request that lifts a block, sending the current user as fuserId and the target as
 * tuserId, with a progress dialog shown until doAfter. Success shows a toast and, inside a chat
 * screen, clears its isShield flag. Failure shows a retry toast.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.view.ReportWindowView;

public class CannelShieldTask extends BaseTask {

    BaseActivity activity;
    ReportWindowView reportView;

    public CannelShieldTask(BaseActivity activity) {
        this.activity = activity;
    }

    public CannelShieldTask(BaseActivity activity, ReportWindowView reportView) {
        this.activity = activity;
        this.reportView = reportView;
    }

    public void request(int tuserId) {
        activity.showProgressDialog(activity);
        putParam(BaseService.commonParam());
        // F.user must already be set, or reading its id throws before the request is sent.
        putParam("fuserId", "" + F.user.getUserId());
        putParam("tuserId", "" + tuserId);
        request(false);
    }

    @Override
    public String getUrl() {
        return "http://app-server.example/api/user/report/cancel";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        activity.showToastByText("已取消屏蔽该用户");
        // Only a ChatActivity keeps a shield flag to reset; other activities only get the toast.
        if(activity instanceof ChatActivity)
            ((ChatActivity)activity).isShield = false;
    }

    @Override
    public void doFail(ViewResult result,String msg) {
        activity.showToastByText("操作失败，请稍后重试!");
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
