/*
 * Entry screen. It loads location data first, then either forwards a user with a saved token to
 * MainActivity or offers password login, two registration routes and QQ or WeChat sign-in.
 * Third-party sign-in runs authorize, then ThirdLoginTask with the openid. thirdLoginSuccess saves
 * the user and opens MainActivity with "reg", and thirdLoginFail opens RegisterOneActivity with
 * the qq, webchat and name fields kept from authorize.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.net.task.ThirdLoginTask;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.HashMap;

/**
 * 启动页：已登录的用户直接进入主页，否则选择登录、注册或QQ/微信登录
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

	private static final String QQ = "QQ";
	private static final String WECHAT = "Wechat";

	/**
	 * Set in authorize before ThirdLoginTask runs and read again by thirdLoginFail; at most one of
	 * qq and webchat holds the openid.
	 */
	private String qq;
	private String webchat;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 导入地区数据（已导入时不再导入）
		new LocationDao(this).initData(this);
		// F.user 由 BaseActivity 从数据库读出
		if (F.user != null && StringUtil.isNotBlank(F.user.getToken())) {
			// Returning before setContentView means a logged-in start never builds this layout or
			// initialises ShareSDK.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_welcome);
		// ShareSDK is initialised here, before any button can reach ShareSDK.getPlatform in
		// authorize.
		ShareSDK.initSDK(this);
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.bt_fast_reg).setOnClickListener(this);
		findViewById(R.id.bt_phone_reg).setOnClickListener(this);
		findViewById(R.id.bt_qq).setOnClickListener(this);
		findViewById(R.id.bt_wechat).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.bt_fast_reg:
			startActivity(new Intent(this, RegisterOneActivity.class));
			break;
		case R.id.bt_phone_reg:
			Intent intent = new Intent(this, RegisterTwoActivity.class);
			intent.putExtra("title", "手机注册");
			startActivity(intent);
			break;
		case R.id.bt_qq:
			authorize(QQ);
			break;
		case R.id.bt_wechat:
			authorize(WECHAT);
			break;
		}
	}

	/**
	 * QQ/微信授权，拿到 openid 后到服务器登录
	 */
	private void authorize(String platformName) {
		Platform platform = ShareSDK.getPlatform(platformName);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(final Platform p, int action, HashMap<String, Object> res) {
				// The listener's work is moved to the UI thread before it touches the fields and
				// starts the task.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String openId = p.getDb().getUserId();
						// Any platform other than QQ counts as WeChat: QQ gives qq=openid and
						// webchat=null, and WeChat the reverse.
						qq = QQ.equals(p.getName()) ? openId : null;
						webchat = QQ.equals(p.getName()) ? null : openId;
						name = p.getDb().getUserName();
						new ThirdLoginTask(WelcomeActivity.this).request(qq, webchat);
					}
				});
			}

			@Override
			public void onError(Platform p, int action, Throwable t) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showToastByText("授权失败");
					}
				});
			}
		});
		platform.authorize();
	}

	/**
	 * 已注册的QQ/微信帐号：保存用户后进入主页
	 */
	public void thirdLoginSuccess(UserDo u) {
		u.setIsMe(true);
		// face + "" stores the string form of face, so a null face becomes "null".
		u.setFaceLocal(u.getFace() + "");
		// F.user takes the user returned by saveOrUpdateUser, not u itself.
		F.user = new UserDao(F.APPLICATION).saveOrUpdateUser(u);
		UserWantDo uw = new UserWantDo();
		uw.setUserId(u.getUserId());
		// An empty want row holding only the userId is stored next to the user.
		new UserWantDao(F.APPLICATION).addUserWant(uw);
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
		Intent intent = new Intent(this, MainActivity.class);
		// reg=true makes MainActivity.onCreate open SayHelloDailog.
		intent.putExtra("reg", true);
		startActivity(intent);
		finish();
	}

	/**
	 * 未注册的QQ/微信帐号：填写基本信息后注册
	 */
	public void thirdLoginFail() {
		Intent intent = new Intent(this, RegisterOneActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("qq", qq);
		intent.putExtra("webchat", webchat);
		intent.putExtra("name", name);
		intent.putExtra("title", "完善资料");
		// This screen is not finished, so pressing back from registration returns here.
		startActivity(intent);
	}
}
