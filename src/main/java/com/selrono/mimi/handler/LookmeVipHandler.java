/*
 * Pages a user list for LookmeVipActivity. REFRESH replaces the list through refresh, and LOAD
 * appends the next page through nextPage; both parse the AusResultDo under key lr as UserDo JSON.
 * A missing, failed or empty result instead calls resetList with the same code. If the activity is
 * not finishing, it then shows the error message or a load-finished toast.
 */
package com.selrono.mimi.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.LookmeVipActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.List;

public class LookmeVipHandler extends Handler{
    public static final int REFRESH = 1;
    public static final int LOAD = 2;

    private LookmeVipActivity activity;

    public LookmeVipHandler(Looper looper, LookmeVipActivity activity){
        super(looper);
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // Read once before the switch so both branches share it; a null value is allowed and
        // checked in each branch.
        AusResultDo refreshAprd = (AusResultDo) bundle.getSerializable("lr");
        switch (msg.what) {
            case REFRESH: {
                if(refreshAprd==null||refreshAprd.isError()||refreshAprd.getResut()==null){
                    // resetList gets the triggering code, so the activity is told whether a
                    // refresh or a page load ended.
                    activity.resetList(REFRESH);
                    // The toast is skipped while the activity is finishing, so none appears for a
                    // screen that is closing.
                    if(!activity.isFinishing())
                    activity.showToast(refreshAprd==null||StringUtil.isBlank(refreshAprd.getErrorMessage())?"加载完成":refreshAprd.getErrorMessage());
                    break;
                }
                else{
                    List<UserDo> list = JsonUtil.Json2List(refreshAprd.getResut().toString(),UserDo.class);
                    activity.refresh(list);
                }
                break;

            }
            case LOAD: {
                if(refreshAprd==null||refreshAprd.isError()||refreshAprd.getResut()==null){
                    activity.resetList(LOAD);
                    if(!activity.isFinishing())
                    activity.showToast(refreshAprd==null||StringUtil.isBlank(refreshAprd.getErrorMessage())?"加载完成":refreshAprd.getErrorMessage());
                    break;
                }
                else{
                    List<UserDo> list = JsonUtil.Json2List(refreshAprd.getResut().toString(),UserDo.class);
                    activity.nextPage(list);
                }
                break;

            }
        }
    }
}
