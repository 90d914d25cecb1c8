/*
 * Fetches who liked a given photo and hands the parsed PraisePhotosDo to the list adapter or photo
 * browser adapter that was passed in. A missing result closes the loading dialog and is reported
 * as null to those adapters and to a PhotoBrowserActivity. A failed request is only logged.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PhotoBrowserActivity;
import com.selrono.mimi.ui.activity.adapter.PhotoBrowserAdapter;
import com.selrono.mimi.ui.activity.adapter.PraiseAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class PraiseDetailTask extends BaseTask {//查询点赞详情

    BaseActivity activity;
    PraiseAdapter adapter;
    PhotoBrowserAdapter browserAdapter;

    public PraiseDetailTask(BaseActivity activity) {
        this.activity = activity;
    }

    public PraiseDetailTask(BaseActivity activity, PraiseAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public PraiseDetailTask(BaseActivity activity, PhotoBrowserAdapter browserAdapter) {
        this.activity = activity;
        this.browserAdapter = browserAdapter;
    }

    @Override
    public String getUrl() {
        return "http://api.server.example/api/sns/praise/detail";
    }

    public void request(int photoId) {
        putParam(BaseService.commonParam());
        putParam("photoId", "" + photoId);
        // Unlike the sibling tasks, this call passes true to request.
        request(true);
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        // A null ViewResult and a null result both take the else branch.
        if (result != null && result.getResult() != null) {
            PraisePhotosDo photosDo = JsonUtil.Json2T(result.getResult().toString(), PraisePhotosDo.class);
            if (adapter != null) {
                adapter.getPraiseDetailSuccess(photosDo);
            }
            if (browserAdapter != null) {
                browserAdapter.getPraiseDetailSuccess(photosDo);
            }
            LogUtil.d("PraiseDetailTask", "获取相片点赞详情成功：" + result.getResult().toString());
        }
        else{
            activity.dismissLoadingDialog();
            // The callbacks receive null here, so getPraiseDetailSuccess must accept a null
            // argument.
            if (adapter != null) {
                adapter.getPraiseDetailSuccess(null);
            }
            if (browserAdapter != null) {
                browserAdapter.getPraiseDetailSuccess(null);
            }

            // Only this branch notifies the activity itself; on a normal result only the adapters
            // are told.
            if (activity instanceof PhotoBrowserActivity) ((PhotoBrowserActivity) activity).getPraiseDetailSuccess(null);
        }

    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // No adapter is notified on failure, so any loading state they show stays as it is.
        LogUtil.e("PraiseDetailTask", "获取相片点赞详情失败：" + msg);
    }

    @Override
    public void doLogin() {

    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doAfter() {

    }
}
