/*
 * Android Handler that turns three result codes for a phone-number exchange request into short
 * toasts on the given activity.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.ui.activity.BaseActivity;

public class AskPhoneHandler extends Handler {
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int AGAIN = 3;
    private BaseActivity activity;

    /**
     * With no Looper argument, the Handler binds to the Looper of the thread that creates it, so
     * create it on the main thread to show toasts.
     */
    public AskPhoneHandler(BaseActivity activity) {

        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        // Codes other than SUCCESS, FAIL and AGAIN are ignored; AGAIN says the two users have
        // already exchanged numbers.
        switch (msg.what) {

            case SUCCESS: {
                Toast.makeText(activity, "互换号码申请成功", Toast.LENGTH_SHORT).show();

                break;
            }
            case FAIL: {

                Toast.makeText(activity, "互换号码申请失败", Toast.LENGTH_SHORT).show();
                break;

            }
            case AGAIN: {

                Toast.makeText(activity, "你们已互换手机号", Toast.LENGTH_SHORT).show();
                break;

            }

        }
    }
}
