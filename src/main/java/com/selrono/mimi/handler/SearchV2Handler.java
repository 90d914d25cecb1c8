/*
 * Delivers recommendation search results to RecommendFragment on the given looper. Each instance
 * is built for either a first-page load or a load-more, and isLoadMore picks which fragment
 * callbacks receive the UserDo list or the reset. Errors reset the list and show a toast.
 */
package com.selrono.mimi.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.fragment.RecommendFragment;
import com.selrono.mimi.util.JsonUtil;

public class SearchV2Handler extends Handler{
	
	private RecommendFragment activity;
	/**
	 * Fixed at construction, so a separate handler is needed for refresh and for paging.
	 */
	private boolean isLoadMore = false;

	public SearchV2Handler(Looper looper, RecommendFragment activity, boolean isLoadMore) {
		super(looper);
		this.isLoadMore = isLoadMore;
		this.activity = activity;
	}

	@SuppressLint("ShowToast") 
	public void handleMessage(Message msg) {
		super.handleMessage(msg);	
		
		// Read before the switch, so each message, whatever its code, must carry an AusResultDo
		// under "key_result".
		AusResultDo aprd = (AusResultDo)msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case -1: // 搜索失败
			activity.context.dismissLoadingDialog();
			// resetList(2) undoes a load-more and resetList(1) undoes a refresh; for example, a
			// failed page-two request with isLoadMore true calls resetList(2).
			if (isLoadMore)
				activity.resetList(2);
			else
				activity.resetList(1);
			// The server's error text is used when present; otherwise a generic retry text is
			// shown.
			String errorMsg = aprd.getErrorMessage() != null ? aprd.getErrorMessage() : "请求失败，请重试";
			Toast.makeText(activity.context, errorMsg, Toast.LENGTH_SHORT).show();
			break;
		case 0: // 搜索成功
			// A result that reports success can still hold an error flag or no payload; both are
			// treated as failure.
			if (aprd.isError() || aprd.getResut() == null) {
				Toast.makeText(activity.context, "请求失败，请下拉重试", Toast.LENGTH_SHORT).show();
				activity.context.dismissLoadingDialog();
				if (isLoadMore)
					activity.resetList(2);
				else
					activity.resetList(1);
				// return rather than break, so the list is not parsed when the result is unusable.
				return;
			}
			// The result is parsed as a JSON array of UserDo; load-more pages go to nextPage and
			// first pages to refresh.
			if (isLoadMore)
				activity.nextPage(JsonUtil.Json2List(aprd.getResut().toString(), UserDo.class));
			else
				activity.refresh(JsonUtil.Json2List(aprd.getResut().toString(), UserDo.class));
			
			break;
		}
	}
  
}
