/*
 * Drives the second registration step: the user enters a phone number, asks for an SMS code, types
 * the code and, unless the screen is in verify mode, a 6–12 character password, then submits.
 * initData reads the intent extras and installs touch and focus listeners that swap hints, delete
 * icons and the red or grey underline views. onClick routes the five bound buttons; getCode and
 * register validate input and hand it to network tasks. sucessCode starts a 60-second resend
 * countdown, and registerSuccess saves the user locally and moves on to RegisterOneActivity. The
 * verify flag, read once, decides both the visible rows and which task register sends.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.net.task.IdentifyingCodeCheckTask;
import com.selrono.mimi.net.task.IdentifyingCodeTask;
import com.selrono.mimi.net.task.VerifyPhoneTask;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页第二步
 *
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.et_phone)
	EditText et_phone;
	@Bind(R.id.et_code)
	EditText et_code;
	@Bind(R.id.et_pwd)
	EditText et_pwd;
	@Bind(R.id.iv_del_phone)
	ImageView iv_del_phone;
	@Bind(R.id.iv_del_pwd)
	ImageView iv_del_pwd;
	@Bind(R.id.cb_agree)
	CheckBox cb_agree;
	@Bind(R.id.bt_getcode)
	TextView bt_getcode;
	@Bind(R.id.bt_reg)
	TextView bt_reg;
	@Bind(R.id.rl_pwd)
	RelativeLayout rl_pwd;
	@Bind(R.id.view3)
	View view3;
	@Bind(R.id.view4)
	View view4;
	@Bind(R.id.view5)
	View view5;

	/**
	 * Length of the resend countdown in seconds; mResendTime counts down from it on a one-second
	 * timer and is set back to it when the countdown ends.
	 */
	static final int RESEND_TIME = 60;
	private int mResendTime = RESEND_TIME;

	private String titleStr = "";
	/**
	 * Set from the "verify" extra: when true the password row is hidden and register sends
	 * VerifyPhoneTask instead of the password-checking task.
	 */
	private boolean verify = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before ButterKnife.bind, which looks up the bound views in the
		// inflated layout; initData uses those bound fields, so it runs last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_two);
		ShareSDK.initSDK(this);
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		// Loaded from the "UserDo" extra; registerSuccess works with its own parameter of the same
		// name rather than this field.
		register = (UserDo) getIntent().getSerializableExtra("UserDo");
		titleStr = getIntent().getStringExtra("title");
		verify = getIntent().getBooleanExtra("verify", false);
		// In verify mode the title comes from the "bt_verify" extra and the password row is set
		// GONE rather than INVISIBLE, so the rows below move up into its place.
		if(verify) {
			title_name.setText(getIntent().getStringExtra("bt_verify"));
			rl_pwd.setVisibility(View.GONE);
		}else {
			title_name.setText(titleStr);
			rl_pwd.setVisibility(View.VISIBLE);
		}

		et_phone.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger-down the field shows its cursor and delete icon, and both buttons
				// switch to their active black style. Returning false leaves the touch to the
				// EditText, so it still gains focus and places the cursor.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					et_phone.setCursorVisible(true);
					et_phone.setHint("");
					iv_del_phone.setVisibility(View.VISIBLE);

					bt_reg.setBackgroundResource(R.drawable.bg_black);
					bt_getcode.setBackgroundResource(R.drawable.bg_black);
					bt_getcode.setTextColor(getResources().getColor(R.color.itemTitleColor));
					bt_reg.setTextColor(getResources().getColor(R.color.itemTitleColor));
					view3.setBackgroundColor(getResources().getColor(R.color.redTextColor));
				}
				return false;
			}
		});
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Acts only on focus loss: the hint and delete icon come back only when the field
				// is empty, while the underline always turns grey.
				if(!hasFocus) {
					if(StringUtil.isBlank(et_phone.getText().toString())) {
						et_phone.setHint("请输入手机号码");
						iv_del_phone.setVisibility(View.GONE);
					}
					view3.setBackgroundColor(getResources().getColor(R.color.graylayoutBg));
				}
			}
		});

		et_code.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					et_code.setCursorVisible(true);
					et_code.setHint("");
					view4.setBackgroundColor(getResources().getColor(R.color.redTextColor));
				}
				return false;
			}
		});
		et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					if(StringUtil.isBlank(et_code.getText().toString())) {
						et_code.setHint("请输入验证码");
					}
					view4.setBackgroundColor(getResources().getColor(R.color.graylayoutBg));
				}
			}
		});

		et_pwd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					et_pwd.setCursorVisible(true);
					et_pwd.setHint("");
					view5.setBackgroundColor(getResources().getColor(R.color.redTextColor));
					iv_del_pwd.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Unlike the phone and code fields, the password underline and delete icon are
				// reset only when the field is left empty, so a filled password keeps its red
				// underline.
				if(!hasFocus) {
					if(StringUtil.isBlank(et_pwd.getText().toString())) {
						et_pwd.setHint("请输入6-12位密码");
						view5.setBackgroundColor(getResources().getColor(R.color.graylayoutBg));
						iv_del_pwd.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@OnClick({R.id.iv_del_phone, R.id.iv_del_pwd, R.id.bt_getcode, R.id.bt_reg, R.id.back})
	public void onClick(View view) {
		// The connectivity check comes before the switch, so every listed click, back included,
		// only shows a toast while F.IS_CONNENT is false.
		if(!F.IS_CONNENT) {
			showToast("网络异常");
			return;
		}
		switch (view.getId()) {
		case R.id.iv_del_phone:
			// Clearing the phone also returns both buttons to the grey inactive style that the
			// phone field's touch listener had replaced.
			if(!StringUtil.isBlank(et_phone.getText().toString())) {
				et_phone.setText("");
				et_phone.setHint("请输入手机号码");
				bt_getcode.setTextColor(getResources().getColor(R.color.grayTextColor));
				bt_getcode.setBackgroundResource(R.drawable.bg_fillet);
				bt_reg.setTextColor(getResources().getColor(R.color.grayTextColor));
				bt_reg.setBackgroundResource(R.drawable.bg_fillet);
				iv_del_phone.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_del_pwd:
			if(!StringUtil.isBlank(et_pwd.getText().toString())) {
				et_pwd.setText("");
				// Sets a hint text different from the one the password focus listener restores.
				et_pwd.setHint("设置登录密码");
				iv_del_pwd.setVisibility(View.GONE);
			}
			break;
		case R.id.bt_getcode:
			getCode();
			break;
		case R.id.bt_reg:
			register();
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	private void getCode() {
		// The number is not trimmed here, unlike in register, so surrounding spaces reach
		// isMobileNO.
		String mobiles = et_phone.getText().toString();
		if(StringUtil.isBlank(mobiles)) {
			showToastByText("请输入手机号码");
		} else if(!StringUtil.isMobileNO(mobiles)) {
			showToastByText("手机号码格式错误");
		} else {
			showProgressDialog(this.mBaseContext);
			IdentifyingCodeTask codeTask = new IdentifyingCodeTask(this);
			// The request carries the number, the current time in milliseconds, a fresh random
			// string and true; the progress dialog is shown first.
			long timestamp = System.currentTimeMillis();
			codeTask.request(mobiles, timestamp, StringUtil.getRandomStr(), true);
		}
	}

	/**
	 * Enables register and disables get-code for the countdown. The task first runs at once, so
	 * mResendTime drops 60→59 and the button shows 59. After 59 more one-second ticks it reaches
	 * 0, the task cancels itself, and the handler re-enables the button and resets mResendTime to
	 * 60.
	 */
	public void sucessCode() {
		bt_reg.setEnabled(true);
		bt_getcode.setEnabled(false);
		// The no-argument Handler binds to the looper of the thread calling sucessCode; the timer
		// thread only posts empty messages, so all button changes run in handleMessage on that
		// thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// mResendTime is read when the message is handled, not when it was posted.
				if(mResendTime > 0) {
					bt_getcode.setText(mResendTime + "秒再获取");
					bt_getcode.setTextColor(getResources().getColor(R.color.grayTextColor));
					bt_getcode.setBackgroundResource(R.drawable.bg_fillet);
				} else {
					bt_getcode.setText("获取验证码");
					bt_getcode.setEnabled(true);
					bt_getcode.setBackgroundResource(R.drawable.bg_black);
					bt_getcode.setTextColor(getResources().getColor(R.color.itemTitleColor));
					mResendTime = RESEND_TIME;
				}
			}
		};
		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// The decrement runs on the Timer's own thread, before the message is posted.
				mResendTime--;
				handler.sendEmptyMessage(0);
				if(mResendTime == 0) {
					cancel();
				}
			}
		};
		timer.schedule(timerTask, 0, 1000);

	}

	private UserDo register;
	/**
	 * Trimmed input from the latest register call; token holds the code typed into et_code.
	 */
	String phone;
	String token;
	String pwd;

	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: blank phone, phone
	 * format, blank code, then, outside verify mode, blank password and length. For example a
	 * 5-character password is rejected, 6 to 12 characters pass, and 13 are rejected. Verify mode
	 * skips the password checks and sends only the phone and code.
	 */
	private void register() {
		phone = et_phone.getText().toString().trim();
		token = et_code.getText().toString().trim();
		pwd = et_pwd.getText().toString().trim();
		if(StringUtil.isBlank(phone)) {
			showToastByText("请输入手机号码");
		} else if(!StringUtil.isMobileNO(phone)) {
			showToastByText("手机号码格式错误");
		} else if(StringUtil.isBlank(token)) {
			showToastByText("验证码不能为空");
		} else {
			if(verify) {
				new VerifyPhoneTask(this).request(phone, token);
			}else {
				if(StringUtil.isBlank(pwd)) {
					showToastByText("密码不能为空");
				} else if(pwd.length() > 12 || pwd.length() < 6) {
					showToastByText("请设置6-12位的密码");
				} else {
					new IdentifyingCodeCheckTask(this).request(phone, token, pwd);
				}
			}
		}
	}

	/**
	 * Stores the given user plus a UserWantDo holding only its user id, and sets the needLogin and
	 * isFirstIn flags. It then opens RegisterOneActivity with type 1 and the user id, and finishes
	 * this screen so back does not return to it.
	 */
	public void registerSuccess(UserDo register) {
		UserDao userDao = new UserDao(F.APPLICATION);
		userDao.addUser(register);

		UserWantDao userWantDao = new UserWantDao(F.APPLICATION);
		UserWantDo userWantDo = new UserWantDo();
		userWantDo.setUserId(register.getUserId());
		userWantDao.addUserWant(userWantDo);
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.isFirstIn, true);
		Intent intent = new Intent(RegisterTwoActivity.this, RegisterOneActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("userId", register.getUserId());
		startActivity(intent);
		finish();
	}
}
