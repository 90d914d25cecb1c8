/*
 * Reports a follow or unfollow request on PersonalInfoActivity. The loading dialog is dismissed
 * for every message. Code -1 shows the server's error message or a generic retry text. Code 0
 * shows a success toast chosen by payAttentionSwitch and passes that flag to payAttentionChange.
 */
package com.selrono.mimi.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;

public class PayAttentionHandler extends Handler {

    private PersonalInfoActivity activity;
    /**
     * Fixed at construction: the toasts treat false as a follow just made and true as a follow
     * just removed.
     */
    private boolean payAttentionSwitch;

    public PayAttentionHandler(boolean payAttentionSwitch, Looper looper, PersonalInfoActivity activity){
        super(looper);
        this.activity = activity;
        this.payAttentionSwitch = payAttentionSwitch;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        AusResultDo aprd = (AusResultDo) bundle.getSerializable("key_result");
        // Runs before the switch, so the dialog closes even for codes the switch ignores.
        activity.dismissLoadingDialog();
        switch (msg.what) {
            case -1:{
                String msgs= "请求失败，请重试";
                // Code -1 needs key_result in the bundle; a null error message keeps the default
                // text.
                if (aprd.getErrorMessage() != null) {
                    msgs= aprd.getErrorMessage();
                }
                Toast.makeText(activity, msgs, Toast.LENGTH_SHORT).show();
                break;
            }
            case 0:{
                if(!payAttentionSwitch){
                    Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity, "已取消关注", Toast.LENGTH_SHORT).show();
                }
                activity.payAttentionChange(payAttentionSwitch);
            }


        }
    }


}
