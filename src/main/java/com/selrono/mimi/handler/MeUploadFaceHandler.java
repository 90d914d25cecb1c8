/*
 * Delivers face-upload results to the screen that created it. Code 1 means success and -1 failure,
 * each forwarded to the MeFragment or PersonalEditActivity set by the constructor used. Each
 * constructor fills only one of the two fields, so one target is notified.
 */
package com.selrono.mimi.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalEditActivity;
import com.selrono.mimi.ui.fragment.MeFragment;

public class MeUploadFaceHandler extends Handler {

    MeFragment meFragment;
    BaseActivity activity;

    public MeUploadFaceHandler(Looper looper, MeFragment meFragment) {
        super(looper);
        this.meFragment = meFragment;
    }
    public MeUploadFaceHandler(Looper looper,PersonalEditActivity personalEditActivity) {
        super(looper);
        this.activity = personalEditActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d("MeUploadFaceHandler", "currentThread:" + Thread.currentThread().getName());
        switch (msg.what) {
            case 1: {
                if (meFragment != null) {
                    meFragment.updateFaceSuccess();
                }
                if (activity!=null) {
                    // The stored activity is only checked for null. The call goes to the
                    // PersonalEditActivity instance returned by BaseActivity.getActivity, which
                    // must still be registered or this throws NullPointerException.
                    BaseActivity.getActivity(PersonalEditActivity.class).updateFaceSuccess();
                }
                break;
            }
            case -1:{
                if (meFragment != null) {
                    meFragment.updateFaceFail();
                }
                if (activity!=null){
                    // Same lookup as the success branch, with the same need for a registered
                    // PersonalEditActivity.
                    BaseActivity.getActivity(PersonalEditActivity.class).updateFaceFail();
                }
                break;
            }

        }
    }
}
