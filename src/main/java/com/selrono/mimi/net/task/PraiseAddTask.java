/*
 * Sends a like for a photo and reports the outcome to the list adapter or browser adapter the task
 * was built with. request records the photo id so that doSuccess can tell the adapter which photo
 * to mark. doFail calls the adapter's praiseFail.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.PhotoBrowserAdapter;
import com.selrono.mimi.ui.activity.adapter.PraiseAdapter;
import com.selrono.mimi.util.LogUtil;

public class PraiseAddTask extends BaseTask {//点赞

    BaseActivity activity;
    PraiseAdapter adapter;
    PhotoBrowserAdapter browserAdapter;
    /**
     * Set by request and read by doSuccess, so the reply is matched to the last id requested on
     * this instance.
     */
    int photoId;

    public PraiseAddTask(BaseActivity activity) {
        this.activity = activity;
    }

    public PraiseAddTask(BaseActivity activity, PraiseAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public PraiseAddTask(BaseActivity activity, PhotoBrowserAdapter browserAdapter) {
        this.activity = activity;
        this.browserAdapter = browserAdapter;
    }

    @Override
    public String getUrl() {
        return "http://api.server.example/api/sns/praise/add";
    }

    public void request(int photoId) {
        this.photoId = photoId;
        putParam(BaseService.commonParam());
        putParam("photoId", "" + photoId);
        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        LogUtil.d("PraiseAddTask", "点赞相片成功：");
        if (adapter != null) {
            adapter.praiseSuccess(photoId);
        }
        if (browserAdapter != null) {
            browserAdapter.praiseSuccess(photoId);
        }
        // The success toast is shown even when no adapter was given.
        activity.showToastByText("点赞成功");
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("PraiseAddTask", "点赞相片失败：" + msg);
        // No toast is shown on failure; only the adapters are told.
        if (adapter != null) {
            adapter.praiseFail();
        }
        if (browserAdapter != null) {
            browserAdapter.praiseFail();
        }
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
