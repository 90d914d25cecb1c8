/*
 * Hosts the five bottom tabs in R.id.fl_content and ties the home screen to auto-login, the update
 * check and incoming chat messages. A tab's index selects its view id in TABS, its slot in
 * fragments and the class newTab builds, so TAB_MESSAGE, TAB_ME and TAB_SERVICE must match all
 * three. Fragments are created lazily and then kept, so the public callbacks from tasks and
 * dialogs refresh a tab only if it exists. newMessageReceiver lives from onCreate to onDestroy.
 */
package com.selrono.mimi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.OnlineNotifyDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.AutoLoginTask;
import com.selrono.mimi.net.task.CheckUpdateTask;
import com.selrono.mimi.ui.activity.widget.dialog.SayHelloDailog;
import com.selrono.mimi.ui.fragment.MeFragment;
import com.selrono.mimi.ui.fragment.MessTwoFragment;
import com.selrono.mimi.ui.fragment.PraiseFragment;
import com.selrono.mimi.ui.fragment.RecommendFragment;
import com.selrono.mimi.ui.fragment.ServiceFragment;

/**
 * 主页：推荐、消息、赞吧、我、VIP 五个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Order matters: position 1 is the message tab, 3 is me and 4 is service, matching the
	 * constants below and newTab.
	 */
	private static final int[] TABS = { R.id.tab_recommend, R.id.tab_message, R.id.tab_praise, R.id.tab_me,
			R.id.tab_service };
	private static final int TAB_MESSAGE = 1;
	private static final int TAB_ME = 3;
	private static final int TAB_SERVICE = 4;

	public boolean isCheckUpdate = false;
	public PackageInfo packageInfo;
	/** 帐号在别处登录 */
	public boolean isConflict = false;

	/**
	 * Each slot is null until its tab is first shown and is never replaced after that.
	 */
	private Fragment[] fragments = new Fragment[TABS.length];
	/**
	 * -1 means no tab is shown yet, so the first showTab(0) has nothing to hide.
	 */
	private int current = -1;
	/**
	 * Created on the UI thread and handed to CheckUpdateTask.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : TABS) {
			findViewById(id).setOnClickListener(this);
		}
		showTab(0);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(newMessageReceiver, new IntentFilter(MiMiApplication.AV_CHAT_GET));
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 用保存的 token 登录服务器和环信，开始心跳
		new AutoLoginTask(this).request();
		// The version code is sent as a string, so 12 becomes "12".
		new CheckUpdateTask((byte) 0, handler, this).request(packageInfo.versionCode + "");
		// 刚登录或注册：批量打招呼
		if (getIntent().getBooleanExtra("reg", false)) {
			new SayHelloDailog(this).getMore();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Every tab is checked; showTab ignores a click on the tab already shown.
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	/**
	 * 标签第一次打开时才加进来，之后只隐藏和显示
	 */
	private void showTab(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Hiding instead of removing keeps each fragment's state, so going 0 → 3 → 0 shows the
		// same RecommendFragment again.
		if (current >= 0) {
			ft.hide(fragments[current]);
		}
		if (fragments[index] == null) {
			fragments[index] = newTab(index);
			ft.add(R.id.fl_content, fragments[index]);
		} else {
			ft.show(fragments[index]);
		}
		ft.commit();
		current = index;
		// Recolors every label so only the selected tab uses theme_n and the rest use
		// grayTextColor.
		for (int i = 0; i < TABS.length; i++) {
			((TextView) findViewById(TABS[i])).setTextColor(
					getResources().getColor(i == index ? R.color.theme_n : R.color.grayTextColor));
		}
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 1:
			return new MessTwoFragment();
		case 2:
			return new PraiseFragment();
		case 3:
			return new MeFragment();
		case 4:
			return new ServiceFragment();
		// Index 0, and any index outside 1 to 4, falls through to RecommendFragment.
		default:
			return new RecommendFragment();
		}
	}

	/**
	 * 环信登录成功，刷新消息列表
	 */
	public void autoLoginSuccess() {
		// When current is TAB_MESSAGE, showTab has already created that fragment, so its slot is
		// not null here.
		if (current == TAB_MESSAGE) {
			((MessTwoFragment) fragments[TAB_MESSAGE]).refresh();
		}
	}

	public void logoutSuccess() {
		finish();
	}

	public void sendhello(int fuid, int percent) {
		Log.d("MainActivity", "sendhello fuid=" + fuid + " percent=" + percent);
		showToastByText("打招呼成功");
	}

	/**
	 * 头像上传后刷新我的页面
	 */
	public void RefreshFace() {
		// The me tab may never have been opened, and then there is nothing to refresh.
		if (fragments[TAB_ME] != null) {
			((MeFragment) fragments[TAB_ME]).refresh();
		}
	}

	/**
	 * VIP标签里购买成功（VipInfoTask 已更新 F.user），刷新VIP状态
	 */
	public void buyVipSuccess() {
		if (fragments[TAB_SERVICE] != null) {
			((ServiceFragment) fragments[TAB_SERVICE]).setVipState();
		}
	}

	/**
	 * 新消息：不在与对方的聊天页面时通知，上线通知另发，消息列表在显示时刷新
	 */
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			EMMessage message = intent.getParcelableExtra("Message");
			ChatActivity chat = getActivity(ChatActivity.class);
			// peer is the partner of an open ChatActivity, read from its "UserDo" extra or else
			// from KEY_FRIEND; it stays null when no chat is open.
			UserDo peer = null;
			if (chat != null) {
				peer = (UserDo) chat.getIntent().getSerializableExtra("UserDo");
				if (peer == null) {
					peer = (UserDo) chat.getIntent().getSerializableExtra(ChatActivity.KEY_FRIEND);
				}
			}
			OnlineNotifyDo online = (OnlineNotifyDo) intent.getSerializableExtra("OnlineNotifyDo");
			// An online notice takes precedence; otherwise the message is notified unless it comes
			// from the imId of the chat partner on screen.
			if (online != null) {
				notifyOnlineWarn(message, online);
			} else if (peer == null || !message.getFrom().equals(peer.getImId())) {
				notifyNewMessage(message);
			}
			// The message list refreshes only while its tab is the one shown.
			if (current == TAB_MESSAGE) {
				((MessTwoFragment) fragments[TAB_MESSAGE]).refresh();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does not close the screen directly: confirming stops the heartbeat and calls
			// clearAll, and returning true consumes the key.
			showConfirmDialog(null, getString(R.string.exit_app), null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog();
					MiMiApplication.getInstance().endHeart();
					clearAll();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
