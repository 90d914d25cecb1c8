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
import com.selrono.mimi.dao.domain.PraiseDo;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.net.task.PraiseRecordTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.PraiseNotifyAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;
import com.selrono.mimi.util.DisplayUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The praise tab's notifications: who praised my photos (type 1) or whose photos I praised
 * (type 2), switched at the top. Photos praised since the list was last loaded are marked unread
 * under unread_photo<praiser id> (a JSON list of photo ids); PhotoBrowserActivity clears each mark
 * as the photo is viewed.
 */
public class PraiseNotifyFragment extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	/**
	 * Values of type. They are also passed to PraiseRecordTask and the adapter.
	 */
	public final static int PRAISE_ME = 1;
	public final static int ME_PRAISE = 2;
	/** Time of the newest praise of my photos seen in an earlier load. */
	private final static String READ_TIME_KEY = PropertiesUtil.SpKey.unread_photo + "_time";

	private BaseActivity context;
	TextView tv_left, tv_right;
	ListView listview;
	SwipeRefreshLayout mSwipeRefreshLayout;
	private PraiseNotifyAdapter adapter;
	private List<PraiseDo> data;
	private int type = PRAISE_ME;
	int pg = 1;
	/** Praises after this time are new; it stays fixed while the pages of one load come in. */
	private long readTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		View layout = inflater.inflate(R.layout.fragment_praise_notify, container, false);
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
		adapter = new PraiseNotifyAdapter(context, data, type);
		listview.setAdapter(adapter);
		new PraiseRecordTask(context, this, false).request(type, 0);
		return layout;
	}

	/**
	 * Loads the first page of the current list when it is still empty, otherwise redraws it (the
	 * unread marks may have been cleared in the photo browser).
	 */
	public void update() {
		if (adapter == null) return;
		if (data.size() == 0) {
			new PraiseRecordTask(context, this, false).request(type, 0);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			switchType(PRAISE_ME, tv_left, tv_right, R.drawable.tv_message_bg);
			break;
		case R.id.tv_right:
			switchType(ME_PRAISE, tv_right, tv_left, R.drawable.tv_inform_bg);
			break;
		}
	}

	/**
	 * Marks the chosen half of the switch and loads the first page of that list.
	 */
	private void switchType(int newType, TextView on, TextView off, int background) {
		if (type == newType) return;
		type = newType;
		adapter.setPraiseType(type);
		on.setTextColor(getResources().getColor(R.color.white));
		on.setBackgroundResource(background);
		off.setTextColor(getResources().getColor(R.color.redTextColor));
		off.setBackgroundDrawable(null);
		// Setting a background resets the padding.
		on.setPadding(DisplayUtil.dip2px(context, 20), 0, DisplayUtil.dip2px(context, 20), 0);
		off.setPadding(DisplayUtil.dip2px(context, 20), 0, DisplayUtil.dip2px(context, 20), 0);
		data.clear();
		adapter.notifyDataSetChanged();
		new PraiseRecordTask(context, this, false).request(type, 0);
	}

	/**
	 * Adds the ids of my photos praised after readTime to the praisers' unread lists; returns the
	 * time of the newest praise in lists (at least readTime).
	 */
	private long markUnread(List<PraiseDo> lists) {
		// newest starts at readTime, so the stored read time never moves back, even for a page
		// with nothing newer.
		long newest = readTime;
		PropertiesUtil prop = PropertiesUtil.getInstance();
		for (PraiseDo praiseDo : lists) {
			// A praise whose photos give no list is skipped.
			List<PraisePhotosDo> photos = JsonUtil.Json2List(praiseDo.getPhotos(), PraisePhotosDo.class);
			if (photos == null) continue;
			// The leading "" makes the key a string whatever type unread_photo is. Each praiser
			// has their own unread list.
			String key = "" + PropertiesUtil.SpKey.unread_photo + praiseDo.getUserId();
			List<Integer> unreadList = JsonUtil.Json2List(prop.getString(key, ""), Integer.class);
			if (unreadList == null) unreadList = new ArrayList<>();
			int size = unreadList.size();
			for (PraisePhotosDo photo : photos) {
				// A photo with no create time counts as 0, so it is not newer than any stored read
				// time and is never marked.
				long time = photo.getCreateTime() == null ? 0 : photo.getCreateTime();
				// An id already in the list is not added again, so reloading a page adds no
				// duplicates.
				if (time > readTime && !unreadList.contains(photo.getId())) unreadList.add(photo.getId());
				if (time > newest) newest = time;
			}
			// The list is written back only when an id was added.
			if (unreadList.size() > size) prop.setString(key, JsonUtil.list2Json(unreadList));
		}
		return newest;
	}

	/**
	 * An empty page steps pg back, so the next load-more asks for the same page again.
	 */
	public void nextPage(List<PraiseDo> lists) {
		if (lists == null || lists.size() == 0) {
			pg--;
		} else {
			// Load-more pages are checked against the readTime of the last refresh. The returned
			// time is not stored here, so READ_TIME_KEY only moves in refresh.
			if (type == PRAISE_ME) markUnread(lists);
			data.addAll(lists);
		}
		adapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setLoading(false);
	}

	public void refresh(List<PraiseDo> lists) {
		pg = 1;
		data = lists == null ? new ArrayList<PraiseDo>() : new ArrayList<PraiseDo>(lists);
		// Unread marks are kept only for praises of my photos.
		if (type == PRAISE_ME) {
			// Order matters: the old time is read before the new one is saved, so this load marks
			// praises newer than the previous load. For example, with 1000 stored and the newest
			// praise at 1500, photos after 1000 are marked and 1500 is saved.
			readTime = PropertiesUtil.getInstance().getLong(READ_TIME_KEY, 0);
			PropertiesUtil.getInstance().setLong(READ_TIME_KEY, markUnread(data));
		}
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
		// pg is raised before the request, so the first load-more asks for page 2. An empty page
		// or a failure steps it back.
		new PraiseRecordTask(context, this, true).request(type, ++pg);
	}

	@Override
	public void onRefresh() {
		new PraiseRecordTask(context, this, false).request(type, 0);
	}
}
