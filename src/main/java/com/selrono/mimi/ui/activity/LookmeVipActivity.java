/*
 * Shows the users who viewed the current user, in a SwipeRefreshLayout set to pull in both
 * directions. onCreate finds the views by id, marks the LOOK_ME system message as read through
 * MessageManager and attaches a LookmeVipAdapter over an empty list. refresh and nextPage take a
 * page of UserDo from their caller, drop users whose sex equals F.user's, and update the adapter.
 * time holds the last login of the final item in the latest page, and nomore records whether a
 * page came back empty. onRefresh only resets time, and onLoad only logs.
 */
package com.selrono.mimi.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.SysUid;
import com.selrono.mimi.manager.MessageManager;
import com.selrono.mimi.ui.activity.adapter.LookmeVipAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

public class LookmeVipActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	LookmeVipAdapter adapter;
	View back;
	ListView list;
	SwipeRefreshLayout mSwipeLayout;
	ImageView look_search_none_bg;
	List<UserDo> data;
	/**
	 * Long.MAX_VALUE is the starting cursor and the value onRefresh restores; each non-empty page
	 * replaces it with its last item's getLastLogin.
	 */
	long time = Long.MAX_VALUE;
	boolean nomore = false;
	PropertiesUtil prop;
	TextView option;
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_search);
		initView();
		initData();
		findViewById(R.id.title).setVisibility(View.VISIBLE);
	}

	@SuppressLint({ "ResourceAsColor", "InlinedApi" })
	private void initView() {
		MessageManager.getInstance().readMessage(SysUid.LOOK_ME.key);
		title = (TextView)findViewById(R.id.title_name);
		back = findViewById(R.id.back);
		list = (ListView) findViewById(R.id.search_list);
		option = (TextView) findViewById(R.id.more);
		look_search_none_bg = (ImageView) findViewById(R.id.look_search_none_bg);
		look_search_none_bg.setImageDrawable(getResources().getDrawable(R.drawable.lookme_search_none_bg));
		
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setLoadNoFull(false);
	}

	@SuppressLint("InlinedApi")
	private void initData() {
		title.setText("谁看过我");
		option.setVisibility(View.GONE);
		back.setOnClickListener(this);
		prop = PropertiesUtil.getInstance();
		data = new ArrayList<UserDo>();
		adapter = new LookmeVipAdapter(this, data);
		list.setDividerHeight(0);
		list.setCacheColorHint(0);
		list.setAdapter(adapter);
		MessageManager.getInstance().readMessage(SysUid.LOOK_ME.key);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * A what of 1 stops the pull-down refresh indicator and 2 stops the load-more indicator; any
	 * other value does nothing.
	 */
	public void resetList(int what) {
		switch (what) {
		case 1:
			mSwipeLayout.setRefreshing(false);
			break;
		case 2:
			mSwipeLayout.setLoading(false);
			break;
		}
	}

	public void refresh(List<UserDo> e) {
		mSwipeLayout.setRefreshing(false);
		// A null or empty page shows the searchNone view over an empty adapter list and sets
		// nomore.
		if (e == null || e.size() == 0) {
			e = new ArrayList<UserDo>();
			adapter.setData(e);
			adapter.notifyDataSetChanged();
			findViewById(R.id.searchNone).setVisibility(View.VISIBLE);
			nomore = true;
		} else {
			// data keeps a copy of the whole page taken before filtering, and nextPage appends to
			// that copy.
			data = new ArrayList<UserDo>(e);
			// drop users of the same sex as the current user
			for(int i=0;i<e.size();i++){
				// Removing at i shifts the next element into slot i, so i steps back to examine
				// it. For example, with sexes [1,1,2] and F.user of sex 1, both 1s go and only the
				// 2 remains. The caller's list e is changed in place.
				if(e.get(i).getSex() == F.user.getSex()){
					e.remove(i);
					i--;
				}
			}
			// Filtering can empty e, so time is taken only when something remains.
			if (!e.isEmpty()) {
				time = e.get(e.size() - 1).getLastLogin();
			}
			adapter.setData(e);
			adapter.notifyDataSetChanged();
			nomore = false;
		}
	}

	public void nextPage(List<UserDo> e) {
		mSwipeLayout.setLoading(false);
		// An empty page sets nomore and appends nothing, but the filter and the adapter update
		// below still run.
		if (e == null || e.size() == 0) {
			nomore = true;
			e = new ArrayList<UserDo>();
		} else {
			nomore = false;
			// time comes from the page before filtering, so a user who is later removed can still
			// set the cursor.
			time = e.get(e.size() - 1).getLastLogin();
		}
		data.addAll(e);
		// Applies the same step-back removal across the whole accumulated list, not just the new
		// page.
		for(int i=0;i<data.size();i++){
			if(data.get(i).getSex() == F.user.getSex()){
				data.remove(i);
				i--;
			}
		}
		adapter.setData(data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onLoad() {
		Log.d("LookmeVipActivity", "loading more");
	}

	@Override
	public void onRefresh() {
		// Resets only the cursor; new rows appear only when refresh() is called with a page.
		time = Long.MAX_VALUE;
	}
}
