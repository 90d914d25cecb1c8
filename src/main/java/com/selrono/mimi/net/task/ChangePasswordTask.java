/*
 * Posts a phone number, verification code and new password to change the password, without the
 * common parameters. Success shows a toast and closes the screen, and failure shows the message
 * BaseTask passes in.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.ForgetPwdActivity;
import com.selrono.mimi.util.LogUtil;

public class ChangePasswordTask extends BaseTask {

    private ForgetPwdActivity activity;

    public ChangePasswordTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    public void request(String phone, String checkCode, String newPwd) {
        // String concatenation turns a null argument into the text "null" rather than omitting the
        // key.
        putParam("phone", "" + phone);
        putParam("checkCode", "" + checkCode);
        putParam("newPwd", "" + newPwd);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return "http://app-server.example/api/user/updatePwd";
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        LogUtil.e("ChangePasswordTask", "密码修改成功");
        activity.showToastByText("密码修改成功");
        activity.finish();
    }

    @Override
    public void doFail(ViewResult result,String msg) {
        LogUtil.e("ChangePasswordTask", "密码修改失败");
        // msg can be null when an error body parsed without an errorMsg.
        activity.showToastByText(msg);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }


}
