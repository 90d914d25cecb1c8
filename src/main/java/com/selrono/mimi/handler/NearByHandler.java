/*
 * Receives results for MainActivity under codes REFRESH and LOAD. Only REFRESH is matched; it
 * reads the AusResultDo under key KR, and neither outcome changes the activity.
 */
package com.selrono.mimi.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.MainActivity;

public class NearByHandler extends Handler{
    public static final int REFRESH = 1;
    public static final int LOAD = 2;

    private MainActivity activity;
    public NearByHandler(Looper looper, MainActivity activity){
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case REFRESH: {
                Bundle bundle = msg.getData();
                AusResultDo refreshAprd = (AusResultDo) bundle.getSerializable("KR");
                // KR must be present in the bundle, because a missing entry throws
                // NullPointerException at isError.
                if(refreshAprd.isError()||refreshAprd.getResut()==null){

                    break;
                }
                else{

                }
                break;

            }
        }
    }
}
