/*
 * Handles a password change on ChangePassWordActivity: SUCCESS passes control to the activity's
 * changeSuccess, and FAIL shows a retry toast and dismisses the loading dialog.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.ui.activity.ChangePassWordActivity;

public class ChangePassHandler extends Handler {
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    private ChangePassWordActivity activity;
    /**
     * Binds to the creating thread's Looper because no Looper is passed.
     */
    public ChangePassHandler(ChangePassWordActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
             switch (msg.what) {
                 case SUCCESS: {
                     // Unlike FAIL, this branch does not dismiss the loading dialog itself.
                     activity.changeSuccess();

                     break;
                 }
                 case FAIL: {
                     Toast.makeText(activity,"修改失败，请重试",Toast.LENGTH_SHORT).show();
                     activity.dismissLoadingDialog();
                     break;

                 }

             }
    }
}
