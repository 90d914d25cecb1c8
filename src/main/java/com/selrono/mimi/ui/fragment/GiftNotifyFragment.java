/*
 * Shows one gift-record list, chosen by the "type" argument, in a ListView whose adapter shares
 * the data list, so every update changes data in place and then notifies the adapter.
 * Pull-to-refresh asks GiftRecordTask for page 1 and load-more asks for the page after pg;
 * refresh, nextPage and resetList take those results and end the matching spinner. pg holds the
 * last page asked for and steps back when a page brings nothing or fails.
 */
package com.selrono.mimi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.GiftRecordDo;
import com.selrono.mimi.net.task.GiftRecordTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.GiftRecordAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物记录（GiftNotifyActivity 的一页）：参数 type 1 收到的礼物、2 赠送的礼物；下拉刷新，上拉加载下一页
 */
public class GiftNotifyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		SwipeRefreshLayout.OnLoadListener {

	private BaseActivity activity;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private View tv_bg_def;
	private GiftRecordAdapter adapter;
	/**
	 * Shared with the adapter, so it is only changed in place with clear and addAll and never
	 * reassigned.
	 */
	private List<GiftRecordDo> data = new ArrayList<GiftRecordDo>();
	private int type;
	private int pg = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (BaseActivity) getActivity();
		// Needs arguments to be set; Bundle.getInt gives 0 when "type" is missing.
		type = getArguments().getInt("type");
		View layout = inflater.inflate(R.layout.fragment_gift_notify, container, false);
		mSwipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.mSwipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setOnLoadListener(this);
		mSwipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		ListView listView = (ListView) layout.findViewById(R.id.listview);
		tv_bg_def = layout.findViewById(R.id.tv_bg_def);
		adapter = new GiftRecordAdapter(activity, data, type);
		listView.setAdapter(adapter);
		// Asks for page 1 at once. Every onCreateView call builds a new adapter over the same data
		// list.
		onRefresh();
		return layout;
	}

	@Override
	public void onRefresh() {
		new GiftRecordTask(activity, this, false).request(type, 1);
	}

	@Override
	public void onLoad() {
		// Pre-increment: with pg at 1 this requests page 2 and leaves pg at 2, and nextPage or
		// resetList roll it back if that page brings nothing.
		new GiftRecordTask(activity, this, true).request(type, ++pg);
	}

	/**
	 * 第一页的结果替换列表
	 */
	public void refresh(List<GiftRecordDo> list) {
		pg = 1;
		data.clear();
		data.addAll(list);
		adapter.notifyDataSetChanged();
		// The empty-state view shows only when the first page has no records.
		tv_bg_def.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * 下一页接到列表后；没有更多时页码退回，下次仍取这一页
	 */
	public void nextPage(List<GiftRecordDo> list) {
		// With pg at 3 and an empty page, pg returns to 2, so the next load-more asks for page 3
		// again.
		if (list.size() == 0) {
			pg--;
		}
		data.addAll(list);
		adapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setLoading(false);
	}

	/**
	 * 请求失败：1 结束下拉刷新，2 结束加载更多（页码退回）
	 */
	public void resetList(int mode) {
		if (mode == 1) {
			mSwipeRefreshLayout.setRefreshing(false);
		} else {
			// Undoes the increment made in onLoad.
			pg--;
			mSwipeRefreshLayout.setLoading(false);
		}
	}
}
