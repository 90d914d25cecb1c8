/*
 * Recommend tab: a ListView whose adapter draws both the paged member list in data and the
 * today's-star list in todayStarData. The first load is chained: TodayStarTask runs first, and
 * requestRecommend stores its stars and then asks for recommend page 1. The view is inflated once
 * and reused, so that chain starts only on the first onCreateView. refresh, nextPage and resetList
 * handle page results, and pg holds the last page asked for, stepping back when a page is empty or
 * fails.
 */
package com.selrono.mimi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.RecommendTask;
import com.selrono.mimi.net.task.TodayStarTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.NewSearchOptionActivity;
import com.selrono.mimi.ui.activity.adapter.RecommendAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐标签：今日之星和推荐会员，下拉刷新、上拉加载下一页
 */
public class RecommendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		SwipeRefreshLayout.OnLoadListener, View.OnClickListener {

	public BaseActivity context;
	private View layout;
	private ListView listView;
	private TextView tv_erro_hint;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecommendAdapter adapter;
	/**
	 * Both lists are shared with the adapter and are only changed in place.
	 */
	private List<UserDo> data = new ArrayList<UserDo>();
	private List<UserDo> todayStarData = new ArrayList<UserDo>();
	private int pg = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		if (layout == null) {
			layout = inflater.inflate(R.layout.fragment_recommend, null);
			listView = (ListView) layout.findViewById(R.id.lv_recommend);
			tv_erro_hint = (TextView) layout.findViewById(R.id.tv_erro_hint);
			mSwipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.mSwipeRefreshLayout);
			layout.findViewById(R.id.tv_search).setOnClickListener(this);
			mSwipeRefreshLayout.setOnRefreshListener(this);
			mSwipeRefreshLayout.setOnLoadListener(this);
			mSwipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
					android.R.color.holo_orange_light, android.R.color.holo_red_light);
			adapter = new RecommendAdapter(context, data, todayStarData, inflater);
			listView.setAdapter(adapter);
			// 滑动时今日之星不排版，停下后再显示；滚动仍交给 mSwipeRefreshLayout 判断加载更多
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// The flag is true only during a fling; a touch scroll clears it too. Reaching
					// idle redraws all rows.
					adapter.setScrollState(scrollState == SCROLL_STATE_FLING);
					if (scrollState == SCROLL_STATE_IDLE) {
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					mSwipeRefreshLayout.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			});
			// 先取今日之星，再取第一页推荐（requestRecommend）
			new TodayStarTask(context, this).request();
		}
		return layout;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(context, NewSearchOptionActivity.class));
	}

	public void requestRecommend(List<UserDo> stars) {
		todayStarData.clear();
		// A null star list leaves the stars empty, but page 1 of the recommendations is still
		// requested.
		if (stars != null) {
			todayStarData.addAll(stars);
		}
		new RecommendTask(context, this, false).request(1);
	}

	@Override
	public void onRefresh() {
		new RecommendTask(context, this, false).request(1);
	}

	@Override
	public void onLoad() {
		// Pre-increment: with pg at 1 this asks for page 2; an empty or failed page steps pg back.
		new RecommendTask(context, this, true).request(++pg);
	}

	/**
	 * 第一页。第3行（位置2）是今日之星一栏，那里放一个占位，不挡住第3个会员
	 */
	public void refresh(List<UserDo> newData) {
		pg = 1;
		data.clear();
		if (newData != null) {
			data.addAll(newData);
		}
		// With 5 members the placeholder goes to index 2 and members 3 to 5 move to indexes 3 to
		// 6, 6 rows in all; with exactly 2 it is appended at the end; with 1 there is none; with 0
		// the error hint shows.
		if (data.size() >= 2) {
			data.add(2, new UserDo());
		}
		tv_erro_hint.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
		context.dismissLoadingDialog();
		// Jumps back to the top, as the list now starts over from page 1.
		listView.setSelection(0);
	}

	/**
	 * 下一页；没有更多时页码退回，下次再取同一页
	 */
	public void nextPage(List<UserDo> nextData) {
		// An empty page does not redraw; pg at 3 falls back to 2, so page 3 is asked for again.
		if (nextData == null || nextData.size() == 0) {
			pg--;
		} else {
			data.addAll(nextData);
			adapter.notifyDataSetChanged();
		}
		mSwipeRefreshLayout.setLoading(false);
		context.dismissLoadingDialog();
	}

	/**
	 * 1 停止下拉刷新，2 停止加载更多
	 */
	public void resetList(int type) {
		// Only value 2 rolls back pg; any value other than 1 or 2 does nothing.
		switch (type) {
		case 1:
			mSwipeRefreshLayout.setRefreshing(false);
			break;
		case 2:
			pg--;
			mSwipeRefreshLayout.setLoading(false);
			break;
		default:
			break;
		}
	}
}
