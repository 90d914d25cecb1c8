/*
 * Submits a piece of user feedback. request shows a progress dialog and sends the content, the
 * type's ordinal and the common parameters; the reply only decides which toast is shown.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.enums.FeedbackType;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;

public class FeedbackTask extends BaseTask {
    
    BaseActivity activity;
    
    public FeedbackTask(BaseActivity activity) {
        this.activity = activity;
    }
    
    public void request(String content,FeedbackType type){
        activity.showProgressDialog(activity);
        putParam(BaseService.commonParam());
        // Content is joined with "", so null content is sent as the text "null".
        putParam("content", content + "");
        // The type travels as its enum ordinal, so the constant order of FeedbackType is part of
        // the server contract.
        putParam("type", type.ordinal() + "");
        request(false);
    }

    @Override
    public String getUrl() {
        return "http://app.example/api/user/feedback/add";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {
        activity.showToastByText("收到您的建议，谢谢支持!");
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showToastByText("信息提交失败，请稍后重试!");
    }

    @Override
    public Object getEntity() {
        return null;
    }

}
