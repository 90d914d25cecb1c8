package com.selrono.mimi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.LookmeListTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.LookListAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of LookNotifyActivity: argument "type" 2 lists who viewed me (with today's view count),
 * 1 whom I viewed. Pull to refresh, load more at the end.
 */
public class LookNotifyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		SwipeRefreshLayout.OnLoadListener, LookmeListTask.LookList {
	/**
	 * Values of the "type" argument. They are also passed to LookmeListTask and the adapter.
	 */
	public final static int LOOK_ME = 2;
	public final static int ME_LOOK = 1;

	private BaseActivity context;
	TextView tip;
	ListView listview;
	SwipeRefreshLayout mSwipeRefreshLayout;
	private LookListAdapter adapter;
	private List<UserDo> data;
	private int type;
	int pg = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		// Without the argument, the fragment lists who viewed me.
		type = getArguments().getInt("type", LOOK_ME);
		View layout = inflater.inflate(R.layout.fragment_look_notify, container, false);
		tip = (TextView) layout.findViewById(R.id.tip);
		listview = (ListView) layout.findViewById(R.id.listview);
		mSwipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.mSwipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setOnLoadListener(this);
		mSwipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// Only "who viewed me" shows today's view count.
		tip.setVisibility(type == LOOK_ME ? View.VISIBLE : View.GONE);

		data = new ArrayList<UserDo>();
		adapter = new LookListAdapter(context, data, type);
		listview.setAdapter(adapter);
		// The first page is asked for as page 0. Load-more then asks for 2, 3 and so on.
		new LookmeListTask(context, this, false).request(type, 0);
		return layout;
	}

	/**
	 * The count only shows for LOOK_ME, since the tip is hidden for ME_LOOK.
	 */
	public void setLookCount(int look_count) {
		tip.setText("今日被浏览量：" + look_count);
	}

	/**
	 * An empty page steps pg back, so the next load-more asks for the same page again.
	 */
	public void nextPage(List<UserDo> lists) {
		if (lists == null || lists.size() == 0) {
			pg--;
		} else {
			data.addAll(lists);
		}
		adapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setLoading(false);
	}

	public void refresh(List<UserDo> lists) {
		pg = 1;
		// Copies the result so later nextPage appends do not change the caller's list.
		data = lists == null ? new ArrayList<UserDo>() : new ArrayList<UserDo>(lists);
		// refresh swaps data for a new list, so the adapter must be handed it. Later nextPage
		// calls append to this new list.
		adapter.setData(data);
		adapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
		toTop();
	}

	/**
	 * tag 1 ends a pull-to-refresh, tag 2 ends a load-more (whose page was not loaded).
	 */
	public void resetList(int tag) {
		// Any other tag is ignored.
		switch (tag) {
		case 1:
			mSwipeRefreshLayout.setRefreshing(false); break;
		case 2:
			pg--;
			mSwipeRefreshLayout.setLoading(false); break;
		}
	}

	/**
	 * Brings the list back to the first row after a refresh.
	 */
	private void toTop() {
		// Delayed so the selection is set after the adapter change is laid out.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listview.setSelection(0);
			}
		}, 100);
	}

	@Override
	public void onLoad() {
		// pg is raised before the request, so the first load-more asks for page 2. An empty page
		// or a failure steps it back.
		new LookmeListTask(context, this, true).request(type, ++pg);
	}

	@Override
	public void onRefresh() {
		new LookmeListTask(context, this, false).request(type, 0);
	}
}
