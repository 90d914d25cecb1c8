/*
 * Password reset screen that reuses the registration layout. It hides the agreement row, shows a
 * spacer and retitles the buttons. getCode validates the phone number and requests a verification
 * code. sucessCode, called back when that request succeeds, starts a 60-second resend countdown.
 * findPwd validates phone, code and password and sends ChangePasswordTask. The three inputs share
 * one pattern: pressing a field clears its hint, and leaving it empty restores the hint.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.ChangePasswordTask;
import com.selrono.mimi.net.task.IdentifyingCodeTask;
import com.selrono.mimi.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Length of the resend countdown in seconds.
	 */
	static final int RESEND_TIME = 60;
	@Bind(R.id.back)ImageView back;
	@Bind(R.id.title_name)TextView title_name;
	@Bind(R.id.et_phone)EditText et_phone;
	@Bind(R.id.et_code)EditText et_code;
	@Bind(R.id.et_pwd)EditText et_pwd;
	@Bind(R.id.iv_del_phone)ImageView iv_del_phone;
	@Bind(R.id.iv_del_pwd)ImageView iv_del_pwd;
	@Bind(R.id.rl_agree)RelativeLayout rl_agree;
	@Bind(R.id.bt_getcode)TextView bt_getcode;
	@Bind(R.id.bt_reg)TextView bt_reg;
	@Bind(R.id.view_space)View view_space;
	/**
	 * Decremented on the Timer thread and read or reset on the UI thread in the handler.
	 */
	private int mResendTime = RESEND_TIME;
	private UserDo register;
	String phone,token,pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_two);
		ButterKnife.bind(this);
		initData();
	}
	private void initData() {
		register = (UserDo) getIntent().getSerializableExtra("UserDo");
		title_name.setText("找回密码");
		bt_reg.setText("找回密码");
		rl_agree.setVisibility(View.GONE);
		view_space.setVisibility(View.VISIBLE);
		if(F.user!=null&&F.user.getPhone()!=null){
			et_phone.setText(F.user.getPhone());
		}
		// Returns false so the EditText still handles the touch itself, taking focus and placing
		// the cursor.
		et_phone.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					et_phone.setCursorVisible(true);
					et_phone.setHint("");
				}
				return false;
			}
		});
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Restores the hint only when focus leaves and the field is blank, undoing the
				// clear done on press.
				if (!hasFocus && StringUtil.isBlank(et_phone.getText().toString())) {

					et_phone.setHint("请输入手机号码");
				}
			}
		});
		et_code.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					et_code.setCursorVisible(true);
					et_code.setHint("");
				}
				return false;
			}
		});
		et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && StringUtil.isBlank(et_code.getText().toString())) {
					et_code.setHint("请输入验证码");
				}
			}
		});
		et_pwd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					et_pwd.setCursorVisible(true);
					et_pwd.setHint("");
				}
				return false;
			}
		});
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && StringUtil.isBlank(et_pwd.getText().toString())) {
					et_pwd.setHint("请输入6-12位密码");
				}
			}
		});
		
		
	}
	@OnClick({R.id.back,R.id.iv_del_phone,R.id.iv_del_pwd,R.id.bt_getcode,R.id.bt_reg})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del_phone:
			if(!StringUtil.isBlank(et_phone.getText().toString())){
				et_phone.setText("");
				// This hint differs from the one restored on focus loss ("请输入手机号码"), so the text
				// shown depends on which path ran last.
				et_phone.setHint("手机号码");
				}	
			break;
		case R.id.iv_del_pwd:
			if(!StringUtil.isBlank(et_pwd.getText().toString())){
				et_pwd.setText("");
				et_pwd.setHint("设置登录密码");
			}
			break;
		case R.id.bt_getcode:
			getCode();
			break;
		case R.id.bt_reg:
			findPwd();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
		
	}
	private void getCode() {
		String mobiles = et_phone.getText().toString();
		// The empty case is checked first so it gets its own message. Anything else non-empty goes
		// to the format check.
		if(TextUtils.isEmpty(mobiles)){
			showToastByText("请输入手机号码");
		}else if(!StringUtil.isMobileNO(mobiles)){
			showToastByText("输入的号码不符合手机号码规则");
		}else{
		showProgressDialog(mBaseContext);
		// The request carries the current time in milliseconds and a fresh random string on each
		// call.
		new IdentifyingCodeTask(this).request(mobiles,System.currentTimeMillis(),StringUtil.getRandomStr(),false);
	}}
	/**
	 * Enables submission and disables the code button until the countdown ends.
	 */
	public void sucessCode() {
		bt_reg.setEnabled(true);
		bt_getcode.setEnabled(false);
		// The Handler is created on the UI thread, so handleMessage can touch the buttons while
		// the Timer runs on its own thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The task decrements before posting, so the first message shows 59 and the one
				// after reaching 0 restores the label. The counter is then reset to 60 for the
				// next request.
				if (mResendTime > 0) {
					bt_getcode.setText(mResendTime+ "秒再获取");
				} else {
					bt_getcode.setText("获取验证码");
					bt_getcode.setEnabled(true);
					mResendTime = RESEND_TIME;
				}
			}
		};
		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				mResendTime--;
				handler.sendEmptyMessage(0);
				if (mResendTime == 0) {
					// Cancelling the task after the tick that reaches 0 stops further ticks. The
					// counter is not taken below 0 here.
					this.cancel();
				}
			}
		};
		// First tick immediately, then one every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
	}
	private void findPwd() {
		phone = et_phone.getText().toString().trim();
		token = et_code.getText().toString().trim();
		pwd = et_pwd.getText().toString().trim();
		if(!StringUtil.isMobileNO(phone)){
			showToastByText("手机号码格式错误");
		}else if(StringUtil.isBlank(token)){
			showToastByText("验证码不能为空");
		}else if(StringUtil.isBlank(pwd)){
			showToastByText("密码不能为空");
		}else if (!(pwd.length() <= 12 && pwd.length()>=6)) {
			showToastByText("请设置6-12位的密码");
		} else{
			// The values are kept in fields, so they stay set after the request is sent.
			new ChangePasswordTask(this).request(phone, token, pwd);
			
		}
	}

}
