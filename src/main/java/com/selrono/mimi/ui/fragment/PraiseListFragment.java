package com.selrono.mimi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PraiseDo;
import com.selrono.mimi.net.task.PraiseListTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.PraiseAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;
import com.selrono.mimi.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The praise tab's photo lists of users of the other sex: newest (type 1) or hottest (type 2),
 * switched at the top. Pull to refresh, load more at the end.
 */
public class PraiseListFragment extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	/**
	 * Values of type. They are also passed to PraiseListTask and the adapter.
	 */
	public final static int NEWEST = 1;
	public final static int HOTTEST = 2;

	private BaseActivity context;
	TextView tv_left, tv_right;
	ListView listview;
	SwipeRefreshLayout mSwipeRefreshLayout;
	private PraiseAdapter adapter;
	private List<PraiseDo> data;
	private int type = NEWEST;
	int pg = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		View layout = inflater.inflate(R.layout.fragment_praise_list, container, false);
		tv_left = (TextView) layout.findViewById(R.id.tv_left);
		tv_right = (TextView) layout.findViewById(R.id.tv_right);
		listview = (ListView) layout.findViewById(R.id.listview);
		mSwipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.mSwipeRefreshLayout);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setOnLoadListener(this);
		mSwipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		data = new ArrayList<PraiseDo>();
		adapter = new PraiseAdapter(context, data, type);
		listview.setAdapter(adapter);
		request();
		return layout;
	}

	/**
	 * Loads the first page of the current list when it is still empty, otherwise redraws it.
	 */
	public void update() {
		// Called before onCreateView has run, there is no adapter yet, so this does nothing.
		if (adapter == null) return;
		if (data.size() == 0) {
			request();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void request() {
		// Asks for page 0, the first page, of the other sex. Sex 1 asks for 2, and any other sex
		// asks for 1.
		new PraiseListTask(context, this, false).request(type, 0, F.user.getSex() == 1 ? 2 : 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			switchType(NEWEST, tv_left, tv_right, R.drawable.tv_message_bg);
			break;
		case R.id.tv_right:
			switchType(HOTTEST, tv_right, tv_left, R.drawable.tv_inform_bg);
			break;
		}
	}

	/**
	 * Marks the chosen half of the switch and loads the first page of that list.
	 */
	private void switchType(int newType, TextView on, TextView off, int background) {
		// Tapping the half already chosen does nothing and does not reload.
		if (type == newType) return;
		type = newType;
		adapter.setGiftType(type);
		on.setTextColor(getResources().getColor(R.color.white));
		on.setBackgroundResource(background);
		off.setTextColor(getResources().getColor(R.color.redTextColor));
		off.setBackgroundDrawable(null);
		// Setting a background resets the padding.
		on.setPadding(DisplayUtil.dip2px(context, 20), 0, DisplayUtil.dip2px(context, 20), 0);
		off.setPadding(DisplayUtil.dip2px(context, 20), 0, DisplayUtil.dip2px(context, 20), 0);
		// The old list is cleared at once, so its rows don't show under the new switch state while
		// the new first page loads.
		data.clear();
		adapter.notifyDataSetChanged();
		request();
	}

	/**
	 * An empty page steps pg back, so the next load-more asks for the same page again.
	 */
	public void nextPage(List<PraiseDo> lists) {
		if (lists == null || lists.size() == 0) {
			pg--;
		} else {
			data.addAll(lists);
		}
		adapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setLoading(false);
	}

	public void refresh(List<PraiseDo> lists) {
		pg = 1;
		// data is replaced by a copy, and the adapter is handed it. switchType, update and
		// nextPage all work on the new list.
		data = lists == null ? new ArrayList<PraiseDo>() : new ArrayList<PraiseDo>(lists);
		adapter.setData(data);
		adapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
		toTop();
	}

	/**
	 * tag 1 ends a pull-to-refresh, tag 2 ends a load-more (whose page was not loaded).
	 */
	public void resetList(int tag) {
		switch (tag) {
		case 1:
			mSwipeRefreshLayout.setRefreshing(false); break;
		case 2:
			pg--;
			mSwipeRefreshLayout.setLoading(false); break;
		}
	}

	private void toTop() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listview.setSelection(0);
			}
		}, 100);
	}

	@Override
	public void onLoad() {
		// Uses the same sex filter as request. pg is raised first, so the first load-more asks for
		// page 2.
		new PraiseListTask(context, this, true).request(type, ++pg, F.user.getSex() == 1 ? 2 : 1);
	}

	@Override
	public void onRefresh() {
		// A refresh keeps the current type and asks for its first page again.
		request();
	}
}
