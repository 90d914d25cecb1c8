package com.selrono.mimi.net.task;

import android.widget.Toast;

import com.selrono.mimi.dao.domain.LookListDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.LookmeActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

import java.util.List;

/**
 * 获取我看过谁或谁看过我的列表
 */
public class LookmeListTask extends BaseTask {
	private int type;
	private boolean isLoadMore = false; // 是否是加载更多
	private BaseActivity activity;
	/**
	 * The callback target; with the two-argument constructor, the same LookmeActivity fills both
	 * this and activity.
	 */
	private LookList fragment;

	/**
	 * 列表页的回调 (LookNotifyFragment, 以及旧的 LookmeActivity)
	 */
	public interface LookList {
		void setLookCount(int count);
		void nextPage(List<UserDo> lists);
		void refresh(List<UserDo> lists);
		/**
		 * Tags passed here are 1 after a failed refresh and 2 after a failed load-more.
		 */
		void resetList(int tag);
	}

	public LookmeListTask(LookmeActivity activity, boolean isLoadMore) {
		this(activity, activity, isLoadMore);
	}

	public LookmeListTask(BaseActivity activity, LookList fragment, boolean isLoadMore) {
		this.activity = activity;
		this.fragment = fragment;
		this.isLoadMore = isLoadMore;
	}

	public void request(int type, int page) {
		activity.showProgressDialog(activity);
		this.type = type;
		putParam(BaseService.commonParam());
		putParam("type", "" + type);
		putParam("page", "" + page);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/api/sns/look/list";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if (result == null || result.getResult() == null) {
			LogUtil.e("LookmeListTask", "获取" + ((type == 1) ? "我看过谁" : "谁看过我") + "列表失败");
			activity.dismissLoadingDialog();
			if (isLoadMore) { // 加载更多失败
				fragment.resetList(2);
			} else { // 下拉刷新失败
				fragment.resetList(1);
			}
		} else {
			LookListDo listDo = JsonUtil.Json2T(result.getResult().toString(), LookListDo.class);
			// 解析结果
			fragment.setLookCount(listDo.getCount());
			if (isLoadMore) {
				fragment.nextPage(listDo.getLooks());
			} else {
				fragment.refresh(listDo.getLooks());
			}
			LogUtil.d("LookmeListTask", "获取" + ((type == 1) ? "我看过谁" : "谁看过我") + "列表成功" + "/" + result.getResult().toString());
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("LookmeListTask", "获取" + ((type == 1) ? "我看过谁" : "谁看过我") + "列表失败");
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
