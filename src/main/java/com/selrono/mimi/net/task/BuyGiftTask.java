/*
 * Buys a gift for a target user and sends it, showing a progress dialog from the moment of the
 * request until doAfter dismisses it. On success it tells the optional SendGiftDialog whether the
 * balance covered the purchase.
 */
package com.selrono.mimi.net.task;

import com.alibaba.fastjson.JSONObject;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.widget.dialog.SendGiftDialog;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class BuyGiftTask extends BaseTask {

    private BaseActivity activity;
    private SendGiftDialog dialog;

    public BuyGiftTask(BaseActivity activity, SendGiftDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void request(int tuserId, int giftId, int count) {
        activity.showProgressDialog(activity);

        putParam(BaseService.commonParam());
        putParam("tuserId", "" + tuserId);
        putParam("giftId", "" + giftId);
        putParam("count", "" + count);
        request(false);
    }

    @Override
    public String getUrl() {
        return "http://app-server.example/api/gift/buy";
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        // A reply with no payload is treated as enough balance, so the dialog still proceeds with
        // sendGift(true).
        if (result == null || result.getResult() == null) {
            if (dialog != null)
                dialog.sendGift(true);
            return;
        }

        LogUtil.d("BuyGiftTask", "购买礼物并赠送成功");

        JSONObject object = JsonUtil.json2JsonObject(result.getResult().toString());
        if (dialog != null) {
            // The "enough" flag comes from the result JSON object.
            dialog.sendGift(object.getBoolean("enough"));
        }
    }

    /**
     * Failure is only logged; the dialog is not notified.
     */
    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("BuyGiftTask", "购买礼物并赠送失败");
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
