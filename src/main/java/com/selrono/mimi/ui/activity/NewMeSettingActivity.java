/*
 * Shows the settings screen and turns taps on its rows into actions: opening the feedback, report,
 * password or about screens, checking for an update, logging out, or closing. onCreate must bind
 * the views before onClick can run, and stores the activity in context for the network check and
 * the logout task. The update check saves a trimmed version name, then after a delay starts
 * CheckUpdateTask with the package's versionCode.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.enums.FeedbackType;
import com.selrono.mimi.net.task.CheckUpdateTask;
import com.selrono.mimi.net.task.LogoutTask;
import com.selrono.mimi.util.NetworkUtil;
import com.selrono.mimi.util.PropertiesUtil;

public class NewMeSettingActivity extends BaseActivity {
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.tv_report)
	TextView tv_report;
	@Bind(R.id.tv_inform)
	TextView tv_inform;
	@Bind(R.id.tv_alterpwd)
	TextView tv_alterpwd;
	@Bind(R.id.tv_check_update)
	TextView check_update;
	@Bind(R.id.tv_about)
	TextView about;
	@Bind(R.id.tv_logout)
	TextView tv_logout;
	private Intent intent;
	private BaseActivity context;
	public PackageInfo packageInfo;
	public String version = "";
	public boolean isCheckUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newme_setting);
		ButterKnife.bind(this);
		title_name.setText("设置");
		context = this;
	}

	@OnClick({ R.id.tv_report, R.id.back, R.id.tv_inform, R.id.tv_check_update, R.id.tv_alterpwd, R.id.tv_logout, R.id.tv_about })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_report:
			intent = new Intent(this, ReportActivity.class);
			// Both rows open ReportActivity; the "type" extra carries the enum constant as a
			// string, FEEDBACK here and REPORT for tv_inform, and is the only thing that tells the
			// two apart.
			intent.putExtra("type", "" + FeedbackType.FEEDBACK);
			startActivity(intent);
			break;
		case R.id.tv_inform:
			intent = new Intent(this, ReportActivity.class);
			intent.putExtra("type", "" + FeedbackType.REPORT);
			startActivity(intent);
			break;
		case R.id.tv_alterpwd:
			intent = new Intent(this, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_check_update:
			NetworkUtil.NetState net = NetworkUtil.CheckNetworkState(context);
			// With no connection the check stops here, before any progress dialog is shown.
			if (net == NetworkUtil.NetState.NONE) {
				showToastByText("网络连接错误，请检查你的网络！");
				return;
			}
			showProgressDialog(this);
			checkUpdate(new Handler());
			break;
		case R.id.tv_about:
			intent = new Intent(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_logout:
			// Any open dialog is closed first; the confirm dialog asks the user to remember the
			// account and password, and only its confirm button starts LogoutTask.
			dismissDialog();
			showConfirmDialog(null, "请确保已记住账号密码\n再继续此操作", "确认注销", null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog();
					new LogoutTask(context, false).request();
				}
			});
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	private void checkUpdate(Handler mHandler) {

		try {
			packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
			// Removes the last dot of the version name: for "1.2.3", lastIndexOf gives 3, so "1.2"
			// joined with "3" gives "1.23", which is saved under SpKey.VERSION.
			version = version.substring(0, version.lastIndexOf(".")) + version.substring(version.lastIndexOf(".") + 1, version.length());
			PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.VERSION, version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs about 3000 ms after the tap on the handler's thread, reads packageInfo from
				// the field set above, and sends versionCode as a decimal string.
				new CheckUpdateTask((byte) 0, mHandler, NewMeSettingActivity.this).request(packageInfo.versionCode + "");
			}
		}, 3000);
	}
}
