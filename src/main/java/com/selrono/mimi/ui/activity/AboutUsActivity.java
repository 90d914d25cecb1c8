/*
 * Settings screen that shows a fixed title and the installed versionName read from PackageManager;
 * the back view closes it.
 */
package com.selrono.mimi.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrono.mimi.R;

/**
 * 关于我们: the app's name and the installed version.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	TextView title;
	TextView tv_version;
	View back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		title = (TextView) findViewById(R.id.title_name);
		tv_version = (TextView) findViewById(R.id.tv_version);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		title.setText("关于我们");
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The label is prefixed to versionName; if the package lookup fails, the TextView
			// keeps the text from the layout.
			tv_version.setText("版本号：" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view gets this listener, and any other id falls through the switch without
		// effect.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
