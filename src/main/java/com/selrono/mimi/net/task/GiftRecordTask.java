/*
 * Pages through the user's gift records, either received or sent, and feeds each page to a
 * GiftNotifyFragment. request stores the type, opens a progress dialog and sends the common
 * parameters with type and page. doSuccess parses GiftRecordDo items and then either appends them
 * for load-more or replaces the list for refresh. A missing result or doFail resets the list
 * instead, and any non-empty page also starts an UpdateReadTask.
 */
package com.selrono.mimi.net.task;

import android.widget.Toast;

import com.selrono.mimi.dao.domain.GiftRecordDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.fragment.GiftNotifyFragment;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

import java.util.List;

/**
 * 获取收到或赠送的礼物记录列表
 */
public class GiftRecordTask extends BaseTask {
	private int type;
	/**
	 * Fixed at construction, so one instance serves either a refresh or a load-more, never both.
	 */
	private boolean isLoadMore = false; // 是否是加载更多
	private BaseActivity activity;
	private GiftNotifyFragment fragment;

	public GiftRecordTask(BaseActivity activity, GiftNotifyFragment fragment, boolean isLoadMore) {
		this.activity = activity;
		this.fragment = fragment;
		this.isLoadMore = isLoadMore;
	}

	/**
	 * @param type type ==1 为收到的礼物
	 */
	public void request(int type, int page) {
		activity.showProgressDialog(activity);
		// Kept only so the log lines can say received (1) or sent (any other value).
		this.type = type;
		putParam(BaseService.commonParam());
		putParam("type", "" + type);
		putParam("page", "" + page);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/api/gift/record/list";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if (result != null && result.getResult() != null) {
			// 解析结果
			List<GiftRecordDo> listDo = JsonUtil.Json2List(result.getResult().toString(), GiftRecordDo.class);
			// Only a non-empty page starts UpdateReadTask. An empty page is still passed to
			// nextPage or refresh below.
			if (listDo.size() > 0) {
				new UpdateReadTask(activity).request();
			}
			if (isLoadMore) {
				fragment.nextPage(listDo);
			} else {
				fragment.refresh(listDo);
			}
			LogUtil.d("GiftRecordTask", "获取" + ((type == 1) ? "收到的礼物" : "赠送的礼物") + "列表成功" + "/" + result.getResult().toString());
		} else {
			LogUtil.e("GiftRecordTask", "获取" + ((type == 1) ? "收到的礼物" : "赠送的礼物") + "列表失败");
			activity.dismissLoadingDialog();
			if (isLoadMore) { // 加载更多失败
				// The tag tells the fragment which action failed: 2 for load-more and 1 for
				// refresh.
				fragment.resetList(2);
			} else { // 下拉刷新失败
				fragment.resetList(1);
			}
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("GiftRecordTask", "获取" + ((type == 1) ? "收到的礼物" : "赠送的礼物") + "列表失败");
		Toast.makeText(activity, "请求失败，请下拉重试", Toast.LENGTH_SHORT).show();
		activity.dismissLoadingDialog();
		if (isLoadMore) { // 加载更多失败
			fragment.resetList(2);
		} else { // 下拉刷新失败
			fragment.resetList(1);
		}
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doLogin() {
		activity.reLogin();
	}

}
