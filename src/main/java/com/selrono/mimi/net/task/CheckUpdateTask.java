/*
 * Sends the current version code as a GET to ask whether an update exists. If an update is
 * returned, the version is saved and an UpdateDialog is shown through the handler. A MainActivity
 * is also marked as checked. Without an update, the settings screen shows an "up to date" toast,
 * or the handler gets an empty message 0 and a MainActivity stores its own version name.
 */
package com.selrono.mimi.net.task;

import android.os.Handler;

import com.selrono.mimi.dao.domain.UpdateDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.ui.activity.NewMeSettingActivity;
import com.selrono.mimi.ui.activity.widget.dialog.UpdateDialog;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;

public class CheckUpdateTask extends BaseTask {

    private BaseActivity activity;
    private Handler handler;
    private byte beta;
    private String code;

    public CheckUpdateTask(byte beta, Handler handler, BaseActivity activity) {
        this.activity = activity;
        this.code = code;
        this.beta = beta;
        this.handler = handler;
    }

    public void request(String code) {
        putParam(BaseService.commonParam());
        putParam("version", "" + code);
        request(true);
    }

    @Override
    public String getUrl() {
        return "http://app-server.example/api/sys/android/update";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {

        // BaseTask calls this only for ok replies, so the else branch is reached when the payload
        // is null.
        if (mViewResult.isOk() && mViewResult.getResult() != null) {
            final UpdateDo update = JsonUtil.Json2T(mViewResult.getResult().toString(), UpdateDo.class);

            if (update != null) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, update.getVersion());
                if (activity instanceof MainActivity)
                    ((MainActivity) activity).isCheckUpdate = true;
                // The dialog is built and shown on the handler's thread. Any exception from
                // showDialog is dropped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UpdateDialog dialog = new UpdateDialog(activity, handler, update);
                        try {
                            dialog.showDialog();
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                // A payload that does not parse into UpdateDo counts as already current, but only
                // the settings screen tells the user.
                if (activity instanceof NewMeSettingActivity)
                    activity.showToastByText("目前是最新版本");
            }
        } else {
            // Message 0 tells the handler's owner that no update is available.
            handler.sendEmptyMessage(0);
            if (activity instanceof MainActivity)
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, ((MainActivity) activity).packageInfo.versionName);
        }

    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showToastByText("服务器君罢工了~~");
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

}
