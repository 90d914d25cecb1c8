/*
 * Loads another user's profile by id and delivers it to the caller. The parsed UserDo and its
 * photo list go to a PersonalInfoActivity for display, to an OnlineNotifyActivity through setSkip,
 * or to the conversation adapter to open a chat. On failure the toast text depends on whether the
 * app reports a connection.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.hxchat.adapter.ConversationAdapter;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.OnlineNotifyActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

import java.util.List;

public class PersonalInfoTask extends BaseTask {

    BaseActivity activity;

    /**
     * When set, request opens no progress dialog and the result is used to open a chat.
     */
    ConversationAdapter adapter;

    public PersonalInfoTask(BaseActivity activity) {
        this.activity = activity;
    }

    public PersonalInfoTask(BaseActivity activity, ConversationAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public String getUrl() {
        return "http://api.server.example/api/user/index";
    }

    public void request(long tuserId) {
		if (adapter == null){
			activity.showProgressDialog(activity);
		}
        putParam(BaseService.commonParam());
        putParam("tuserId", "" + tuserId);
        request(false);
    }

    @Override
    public void doSuccess(ViewResult mViewResult) throws Exception {

        UserDo userDo = JsonUtil.Json2T(mViewResult.getResult().toString(), UserDo.class);
        LogUtil.d("PersonalInfoTask", "获取个人详情成功" + userDo.toString());
        // The photos field holds a JSON string, which is parsed a second time into UserPhotoDo
        // items.
        List<UserPhotoDo> photos = JsonUtil.Json2List(userDo.getPhotos(), UserPhotoDo.class);
        if (activity instanceof PersonalInfoActivity) {
            ((PersonalInfoActivity) activity).refreshData(userDo, photos);
        }

		if (activity instanceof OnlineNotifyActivity){
            ((OnlineNotifyActivity) activity).setSkip(userDo);
		}

		if (adapter != null){
			adapter.goChat(userDo);
		}
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("PersonalInfoTask", "获取个人详情失败");
		// F.IS_CONNENT picks the message: a network-error toast when it is false, a retry-later
		// text otherwise.
		if (!F.IS_CONNENT) {
			activity.showToast("网络异常");
		} else {
			activity.showToastByText("请求失败，请稍后重试");
		}
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doAfter() {
		// Called on both paths; when an adapter was given, request did not open a dialog.
		activity.dismissProgressDialog();
    }
}
