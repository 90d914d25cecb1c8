/*
 * Handles phone-number verification on MobileVerifyActivity: SUCCESS shows a confirmation toast
 * and then calls success, and FAIL shows a wrong-code toast.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.ui.activity.MobileVerifyActivity;

public class MobileVerifyHandler extends Handler {
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    private MobileVerifyActivity activity;
    /**
     * No Looper is given, so it binds to the creating thread's Looper and must be created on the
     * main thread to show toasts.
     */
    public MobileVerifyHandler(MobileVerifyActivity activity){
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
             switch (msg.what) {
                 case SUCCESS: {
                     Toast.makeText(activity,"手机号码认证成功",Toast.LENGTH_SHORT).show();
                     activity.success();
                     break;
                }
                 case FAIL: {

                     // No activity method runs on failure; only the toast appears.
                     Toast.makeText(activity,"验证码错误，请重试",Toast.LENGTH_SHORT).show();
                     break;

                 }
					
             }
    }
}
