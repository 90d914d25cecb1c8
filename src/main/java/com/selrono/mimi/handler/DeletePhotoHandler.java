/*
 * Handles a photo deletion. The loading dialog is dismissed for every message. SUCCESS then passes
 * the UserPhotoDo stored under the bundle key photo to the activity, and FAIL shows a retry toast.
 */
package com.selrono.mimi.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalPhotoActivity;

public class DeletePhotoHandler  extends Handler{
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    private BaseActivity activity;
    public DeletePhotoHandler(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dismissLoadingDialog();
        switch (msg.what) {
            case SUCCESS: {
                Bundle bundle = msg.getData();
                UserPhotoDo photoDo = (UserPhotoDo)bundle.getSerializable("photo");


                ((PersonalPhotoActivity)activity).deleteSuccess(photoDo);
                break;


            }

            case FAIL: {

                Toast.makeText(activity,"删除失败,请重试",Toast.LENGTH_SHORT).show();
                break;

            }

        }
    }
}
