/*
 * Registers a new account in one step from a filled UserDo. request shows a progress dialog and
 * sends the profile fields. Success parses the returned AccountResult and passes it to the
 * registering screen, and failure shows either a network hint or the server's message.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.AccountResult;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PerfectFaceActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.NetworkUtil;

public class FastRegisterTask extends BaseTask {
    
    BaseActivity activity;
    
    public FastRegisterTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return "http://app.example/api/user/fast/reg";
    }
    
    UserDo register;
    
    /**
     * Fields are joined with "", so a null object field is sent as the text "null"; only face is
     * left out when absent.
     */
    public void request (UserDo register){
        activity.showProgressDialog(activity);
        this.register = register;
        putParam("sex", register.getSex() + "");
        putParam("birth", register.getBirth() + "");
        putParam("edu", register.getEdu() + "");
        putParam("marry", register.getMarry() + "");
        putParam("proCode", register.getProCode() + "");
        putParam("cityCode", register.getCityCode() + "");
        putParam("areraCode", register.getAreaCode() + "");
        putParam("income", register.getIncome() + "");
        putParam("nick", register.getNick());
        if(register.getFace() != null)
            putParam("face", register.getFace() == null? "" : register.getFace());
        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        if(mViewResult != null && mViewResult.getResult() != null){
            // The cast below requires the task to have been created with a PerfectFaceActivity;
            // any other activity throws ClassCastException here.
            AccountResult user = JsonUtil.Json2T(mViewResult.getResult().toString(), AccountResult.class);
            ((PerfectFaceActivity)activity).fastRegSuccess(user);
        }
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("FastRegisterTask", "请求失败");
        // When there is no network at all, a fixed connection hint is shown instead of msg.
        if (NetworkUtil.CheckNetworkState(activity) == NetworkUtil.NetState.NONE) {
			activity.showToastByText("网络连接异常，请检查网络连接");
		} else {
			activity.showToastByText(msg);
		}
    }

    @Override
    public Object getEntity() {
        return null;
    }
}
