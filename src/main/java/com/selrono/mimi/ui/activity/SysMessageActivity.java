/*
 * Lists every stored system message through SysMessageAdapter, loaded once in onCreate, so new
 * messages appear only when the screen is opened again.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.SysMessageDao;
import com.selrono.mimi.ui.activity.adapter.SysMessageAdapter;

/**
 * 系统消息：本地 sysMessage 表里存的系统消息，消息里的链接打开对应页面
 */
public class SysMessageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_message);
		findViewById(R.id.back).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.listview);
		// tv_bg_def is shown in place of the list when there are no messages.
		listView.setEmptyView(findViewById(R.id.tv_bg_def));
		listView.setAdapter(new SysMessageAdapter(this, new SysMessageDao(this).getAllSysMessage()));
	}

	@Override
	public void onClick(View v) {
		// Only the back view registers this listener, so any click closes the screen.
		finish();
	}
}
