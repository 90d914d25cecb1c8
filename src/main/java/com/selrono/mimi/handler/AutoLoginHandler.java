/*
 * Runs on MainActivity's side of a face-picture upload. When code 5 arrives with the uploaded
 * picture's url, it builds a UserDo holding the current user's id and that url. It then runs
 * AmUserInfoRunnable on a worker through ThreadUtil. The runnable's reply goes to a new
 * UploadFaceHandler bound to this handler's own looper.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.runnable.AmUserInfoRunnable;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.util.ThreadUtil;

public class AutoLoginHandler extends Handler {

    private MainActivity activity;
    private String finalUri;

    /**
     * Bundle key under which senders put the uploaded url.
     */
    public static String URL = "faceurl";

    public AutoLoginHandler(Looper looper, MainActivity activity) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d("autologinHandler", "currentThread:" + Thread.currentThread().getName());
        switch (msg.what) {
            // face upload finished, now update the user's face url
            case 5: {
                finalUri = msg.getData().getString(URL);
                UserDo userDo = new UserDo();
                // F.user must already be set when this message arrives, or this line throws.
                userDo.setUserId(F.user.getUserId());
                userDo.setFaceLocal(finalUri);
                Runnable runnable = new AmUserInfoRunnable(userDo, null, null,
                        new UploadFaceHandler(Looper.myLooper(), activity));
                ThreadUtil.execute(runnable);
                break;
            }
        }

    }

}
