/*
 * Reports the result of a post from PostEditActivity. POST carries an AusResultDo under key KR.
 * Without an error, the activity's doPostResult(true) runs; otherwise the loading dialog is
 * dismissed and showMessage is called. FAIL dismisses the dialog and shows a retry toast.
 */
package com.selrono.mimi.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.PostEditActivity;
import com.selrono.mimi.util.JsonUtil;

public class LoveTreeDoPostHandle extends Handler {
    public static final int POST = 1;
    public static final int FAIL = -1;

    private PostEditActivity activity;
    public LoveTreeDoPostHandle(Looper looper, PostEditActivity activity) {
        super(looper);

        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case POST: {
                Bundle bundle = msg.getData();
                // KR must be present, since isError is called on it without a null check.
                AusResultDo Aprd = (AusResultDo) bundle.getSerializable("KR");

                Log.d("LoveTreeDoPostResult:",JsonUtil.Object2Json(Aprd));
                if (!Aprd.isError()) {
                    // This branch does not dismiss the loading dialog; only the two failure paths
                    // do so here.
                    activity.doPostResult(true);
                }else{
                    //发帖失败的提示
                    activity.dismissLoadingDialog();
                    activity.showMessage();
                }
                break;
            }
            case FAIL: {
                activity.dismissLoadingDialog();
                Toast.makeText(activity,"发帖失败,请重试",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }


}
