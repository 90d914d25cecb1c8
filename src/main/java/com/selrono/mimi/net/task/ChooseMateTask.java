/*
 * Saves the current user's partner-search conditions to the server. request copies each non-null
 * field of a UserWantDo into request parameters, adds the opposite sex and the common parameters,
 * and sends the call while a progress dialog is shown. On success the screen shows a confirmation
 * toast and closes. On failure it shows an error toast and logs the user id. doAfter dismisses the
 * progress dialog that request opened.
 */
package com.selrono.mimi.net.task;

import android.util.Log;
import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseMateTask extends BaseTask {
    
    /**
     * Screen that owns the progress dialog, receives the toasts and is finished after a successful
     * save.
     */
    BaseActivity context;
    
    public ChooseMateTask(BaseActivity context) {
        this.context = context;
    }
    
    List<UserDo> datas = new ArrayList<UserDo>();
    UserWantDo wantDo;
    
    /**
     * Each optional condition is sent only when its getter returns non-null, so an unset condition
     * is left out of the request rather than sent as a value; for example, a UserWantDo with only
     * startAge 20 and endAge 30 adds just those two fields besides sex and the common parameters.
     */
    public void request(UserWantDo wantDo){
        this.wantDo = wantDo;
        context.showProgressDialog(context);
        putParam(BaseService.commonParam());
        // The sought sex comes from the logged-in user's sex: 1 sends "2", and any other value, 2
        // or not, sends "1".
        putParam("sex", (F.user.getSex() == 1? 2: 1) + "");
        if(wantDo.getStartAge() != null)
            putParam("startAge", wantDo.getStartAge() + "");
        if(wantDo.getEndAge() != null)
            putParam("endAge", wantDo.getEndAge() + "");
        if(wantDo.getStartHeight() != null)
            putParam("startHeight", wantDo.getStartHeight() + "");
        if(wantDo.getEndHeight() != null)
            putParam("endHeight", wantDo.getEndHeight() + "");
        if(wantDo.getStartIncome() != null)
            putParam("startIncome", wantDo.getStartIncome() + "");
        if(wantDo.getEndIncome() != null)
            putParam("endIncome", wantDo.getEndIncome()+ "");
        if(wantDo.getMarry() != null)
            putParam("marry", wantDo.getMarry() + "");
        if(wantDo.getEdu() != null)
            putParam("edu", wantDo.getEdu() + "");
        if(wantDo.getProCode() != null)
            putParam("proCode", wantDo.getProCode() + "");
        if(wantDo.getCityCode() != null)
            putParam("cityCode", wantDo.getCityCode() + "");
        if(wantDo.getAreaCode() != null)
            putParam("areaCode", wantDo.getAreaCode() + "");
        if(wantDo.getHaveBaby() != null)
            putParam("haveBaby", wantDo.getHaveBaby() + "");
        if(wantDo.getWantBaby() != null)
            putParam("wantBaby", wantDo.getWantBaby() + "");
        if(wantDo.getSmoking() != null)
            putParam("smoking", wantDo.getSmoking() + "");
        if(wantDo.getDrink() != null)
            putParam("drink", wantDo.getDrink() + "");
        if(wantDo.getNativeCityCode() != null)
            putParam("nativeCityCode", wantDo.getNativeCityCode() + "");
        if(wantDo.getNativeProCode() != null)
            putParam("nativeProCode", wantDo.getNativeProCode() + "");
        if(wantDo.getBody() != null)
            putParam("body", wantDo.getBody() + "");
        if(wantDo.getHouse() != null)
            putParam("house", wantDo.getHouse() + "");
        if(wantDo.getCar() != null)
            putParam("car", wantDo.getCar() + "");
        if(wantDo.getStar() != null)
            putParam("star", wantDo.getStar() + "");
        if(wantDo.getZodiac() != null)
            putParam("zodiac", wantDo.getZodiac() + "");
        // The online filter is also skipped when it equals 2, so only other non-null values reach
        // the server.
        if(wantDo.getOnline() != null && wantDo.getOnline() != 2)
            putParam("online", wantDo.getOnline() + "");
        
        request(false);
    }

    @Override
    public String getUrl() {
        return "http://app.example/api/user/marry/condition/add";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        Log.d("ChooseMateTask", getUrl());
        // The toast and finish happen only when the result reports ok; otherwise the screen stays
        // open with no message, and isOk is logged in both cases.
        if(mViewResult.isOk()){
        	Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        	context.finish();
        }
        Log.d("ChooseMateTask", mViewResult.isOk()+"");
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        Log.d("ChooseMateTask","请求失败");
        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        Log.d("ChooseMateTask",F.user.getUserId()+"");
        Log.d("ChooseMateTask", getUrl());
    }

    @Override
    public void doAfter() {
        context.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        
    }

    @Override
    public Object getEntity() {
        return null;
    }
}
