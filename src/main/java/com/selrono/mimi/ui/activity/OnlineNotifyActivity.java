/*
 * Shows the online reminders screen, which either offers a privilege purchase along with a count
 * of online users or lists stored reminders. onCreate and onResume each start OnlineUserCountTask
 * with this activity. setCount is public and picks the view: with star not open it fills the offer
 * panel, otherwise initData loads reminders from OnlineNotifyDao into the list.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.OnlineNotifyDao;
import com.selrono.mimi.dao.domain.OnlineNotifyDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.OnlineUserCountTask;
import com.selrono.mimi.ui.activity.adapter.NotifyAdapter;
import com.selrono.mimi.util.MiMiUtil;

import java.util.List;

public class OnlineNotifyActivity extends BaseActivity {

	@Bind(R.id.tv_nick)
	TextView tv_nick;
	@Bind(R.id.tv_count)
	TextView tv_count;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.lv_list)
	ListView lv_list;
	@Bind(R.id.rl_defult)
	RelativeLayout ll_defult;
	@Bind(R.id.tv_bg_def)
	TextView tv_bg_def;
	NotifyAdapter adapter;
	List<OnlineNotifyDo> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_remind);
		ButterKnife.bind(this);
		new OnlineUserCountTask(this).request();
		title_name.setText("上线提醒");

	}

	private void initData() {
		// One of the views becomes visible: tv_bg_def when there are no reminders, otherwise the
		// list; a new adapter is built on each call, so every count reloads the list from the
		// database.
		data = new OnlineNotifyDao(this).getAllOnlineNotifyDo();
		if (data.size() == 0) {
			tv_bg_def.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
			ll_defult.setVisibility(View.GONE);
		} else {
			ll_defult.setVisibility(View.GONE);
			lv_list.setVisibility(View.VISIBLE);
			tv_bg_def.setVisibility(View.GONE);
			adapter = new NotifyAdapter(this, data);
			lv_list.setAdapter(adapter);
		}

	}

	public void setCount(int count) {
		boolean isStar = MiMiUtil.isOpenStar();
		// tv_bg_def is not changed on this branch, so it keeps whatever visibility the layout or
		// an earlier initData gave it.
		if (isStar == false) {
			ll_defult.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
			tv_nick.setText("hi," + F.user.getNick());
			tv_count.setText("您感兴趣的异性已有" + count + "人上线咯~");
		} else {
			initData();
		}
	}

	@OnClick({ R.id.tv_open_hint, R.id.back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_open_hint:
			Intent intent = new Intent(this, BuyPrivilegeActivity.class);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	public void setSkip(UserDo userDo) {
		Intent intent = new Intent(this, PersonalInfoActivity.class);
		// The chosen user is passed whole under the key "UP"; putExtra accepts it only as a
		// Serializable or Parcelable.
		intent.putExtra("UP", userDo);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new OnlineUserCountTask(this).request();
	}
}
