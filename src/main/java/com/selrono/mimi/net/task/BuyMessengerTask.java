/*
 * Posts a messenger purchase for one item id with the common parameters. On success it reports to
 * the activity whether the balance was enough, and doAfter dismisses the activity's progress
 * dialog.
 */
package com.selrono.mimi.net.task;

import com.alibaba.fastjson.JSONObject;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyMessengerActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class BuyMessengerTask extends BaseTask {

    private BaseActivity activity;

    public BuyMessengerTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return "http://app-server.example/api/sns/buy/sms";
    }

    public void request(int itemId) {
        putParam(BaseService.commonParam());
        putParam("itemId", "" + itemId);
        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {

        // A null result or a missing payload skips the JSON read. A missing payload is reported as
        // enough.
        if(mViewResult != null){
            if(mViewResult.isOk()){
                if(mViewResult.getResult() != null){
                    JSONObject object = JsonUtil.json2JsonObject(mViewResult.getResult().toString());
                    boolean enough = object.getBoolean("enough");
                    ((BuyMessengerActivity)activity).requestSuccess(enough);
                }else{
                    ((BuyMessengerActivity)activity).requestSuccess(true);
                }
            }
        }


    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("BuyMessengerTask", "信使购买失败" + getUrl());
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    /**
     * A re-login reply does nothing here.
     */
    @Override
    public void doLogin() {

    }



    @Override
    public Object getEntity() {
        return null;
    }
}
