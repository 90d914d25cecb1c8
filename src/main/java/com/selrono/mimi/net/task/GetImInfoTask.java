/*
 * Fetches IM information for another user by id and delivers it to whichever consumer the task was
 * built with: a ChatActivity, a LookListAdapter, a GiftRecordAdapter, a ConversationAdapter or a
 * SayHelloDailog. Each constructor fills just the consumer fields it takes, and doSuccess notifies
 * every consumer that is non-null. When there is no result or the call fails, a toast appears
 * unless the task belongs to the dialog.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.hxchat.adapter.ConversationAdapter;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.GiftRecordAdapter;
import com.selrono.mimi.ui.activity.adapter.LookListAdapter;
import com.selrono.mimi.ui.activity.widget.dialog.SayHelloDailog;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class GetImInfoTask extends BaseTask {
	private BaseActivity activity;
	private LookListAdapter listAdapter;
	private GiftRecordAdapter giftAdapter;
	private ConversationAdapter conversationAdapter;
	private SayHelloDailog dailog;
	private UserDo userDo;

	public GetImInfoTask(BaseActivity activity, SayHelloDailog dailog,
			UserDo userDo) {
		this.activity = activity;
		this.dailog = dailog;
		this.userDo = userDo;
	}

	public GetImInfoTask(BaseActivity activity) {
		this.activity = activity;
	}

	public GetImInfoTask(BaseActivity activity, LookListAdapter adapter,
			UserDo userDo) {
		this.activity = activity;
		this.listAdapter = adapter;
		this.userDo = userDo;
	}

	public GetImInfoTask(BaseActivity activity, GiftRecordAdapter adapter,
			UserDo userDo) {
		this.activity = activity;
		this.giftAdapter = adapter;
		this.userDo = userDo;
	}

	public GetImInfoTask(BaseActivity activity, ConversationAdapter adapter) {
		this.activity = activity;
		this.conversationAdapter = adapter;
	}

	/**
	 * Only the user id is sent; the userDo given to the constructor is not part of the request.
	 */
	public void request(String friendUserId) {
		putParam("userId", friendUserId + "");
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://app.example/api/user/im/info";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if (result.getResult() != null) {
			UserDo friend = JsonUtil.Json2T(result.getResult().toString(),
					UserDo.class);
			// The ChatActivity check is separate from the consumer fields, so a chat screen
			// receives the friend even when the task was built with the one-argument constructor.
			if (activity instanceof ChatActivity) {
				ChatActivity activity = (ChatActivity) this.activity;
				activity.getFriendInfo(friend);
			}
			if (listAdapter != null) {
				// The list, gift and dialog consumers get the constructor's userDo with only its
				// imId copied from the response, while the conversation adapter gets the parsed
				// friend itself.
				this.userDo.setImId(friend.getImId());
				listAdapter.getImInfoSuccess(this.userDo);
			}
			if (giftAdapter != null) {
				this.userDo.setImId(friend.getImId());
				giftAdapter.getImInfoSuccess(this.userDo);
			}
			if (conversationAdapter != null) {
				conversationAdapter.getImInfoSuccess(friend);
			}
			if (dailog != null) {
				this.userDo.setImId(friend.getImId());
				dailog.getImInfoSuccess(this.userDo);
			}
			LogUtil.d("GetPriceTask", "获取IM信息成功："
					+ result.getResult().toString());
		} else {
			// The dialog case stays silent on empty results and on failures alike.
			if (dailog == null)
				activity.showToastByText("服务器君罢工了~~");
		}

	}

	@Override
	public void doFail(ViewResult result, String msg) {
		if (dailog == null)
			activity.showToastByText("服务器君罢工了~~");
		LogUtil.e("GetPriceTask", "获取IM信息失败");
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	};

	@Override
	public void doLogin() {
		activity.reLogin();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}
}
