/*
 * Shows the local chat list in a single full-size ListView. The constructor builds the list and
 * its MessageAdapter, which starts with no data; refresh reloads every row from ChatDao, and
 * refreshUnread only redraws the rows.
 */
package com.selrono.mimi.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrono.mimi.dao.ChatDao;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.MessageAdapter;

/**
 * 旧版消息页的内容: 本地聊天表里每个联系人的最后一条消息 (系统消息为通知行), 由 MessageFragment 加入
 */
public class TabMessageView extends LinearLayout {

	private BaseActivity activity;
	private MessageAdapter adapter;

	public TabMessageView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		ListView listView = new ListView(activity);
		addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The adapter gets the MessageFragment already held by the activity's fragment manager, or
		// null when none has been added yet, and holds no rows until refresh is called.
		adapter = new MessageAdapter(messageFragment(), null);
		listView.setAdapter(adapter);
	}

	private MessageFragment messageFragment() {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof MessageFragment) {
				return (MessageFragment) fragment;
			}
		}
		return null;
	}

	public void refresh() {
		adapter.setData(new ChatDao(activity).getChatFos());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 未读数在每行里 (ChatFo.news), 重画即可
	 */
	public void refreshUnread() {
		adapter.notifyDataSetChanged();
	}
}
