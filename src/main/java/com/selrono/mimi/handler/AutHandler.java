/*
 * Handles the outcome of an upload started from PostAutActivity: code 0 means success and -1
 * failure, and both dismiss the loading dialog before showing a toast.
 */
package com.selrono.mimi.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.PostAutActivity;

public class AutHandler extends Handler {
    private PostAutActivity activity;

    /**
     * handleMessage runs on the given Looper, which must be the main one because it shows toasts
     * and calls into the activity.
     */
    public AutHandler(Looper looper, PostAutActivity activity) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        AusResultDo aprd = (AusResultDo) bundle.getSerializable("key_result");
        switch (msg.what) {
            case 0: {
                // Only the success branch closes the activity; on -1 the loading dialog is
                // dismissed and the screen stays open so the user can retry.
                activity.dismissLoadingDialog();
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                activity.closeActivity();
                break;
            }

            case -1: {
                activity.dismissLoadingDialog();
                Toast.makeText(activity, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                break;
            }
            // Any other code does nothing, so the loading dialog stays on screen.
            default:
                break;
        }
    }
}
