/*
 * Feeds LookmeActivity a refreshed user list. On REFRESH it checks the AusResultDo under key lr.
 * An error or null result shows a toast; otherwise the result JSON is parsed into UserDo objects
 * and passed to refreshData. The loading dialog is dismissed on both paths.
 */
package com.selrono.mimi.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.LookmeActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.List;

public class LookmeHandler extends Handler{
    public static final int REFRESH = 1;

    private LookmeActivity activity;

    public LookmeHandler(Looper looper, LookmeActivity activity){
        super(looper);
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case REFRESH: {
                Bundle bundle = msg.getData();
                AusResultDo refreshAprd = (AusResultDo) bundle.getSerializable("lr");
                // The bundle must contain lr, because isError is called on it directly.
                if(refreshAprd.isError()||refreshAprd.getResut()==null){
                    activity.dismissLoadingDialog();
                    // With no error message, the toast reads as a normal load-finished notice, so
                    // a null result without an error counts as nothing more to load.
                    activity.showToast(StringUtil.isBlank(refreshAprd.getErrorMessage())?"加载完成":refreshAprd.getErrorMessage());
                    break;
                }
                else{
                    activity.dismissLoadingDialog();
                    List<UserDo> list = JsonUtil.Json2List(refreshAprd.getResut().toString(),UserDo.class);
                    activity.refreshData(list);
                }
                break;

            }
        }
    }
}
