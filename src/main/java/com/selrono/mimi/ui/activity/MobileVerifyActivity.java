/*
 * Binds a phone number in two steps on one screen. The first layout takes the number, checked by
 * StringUtil.isMobileNO, and SendTask asks UserService in the background to send a code for
 * F.user's id and skey; on success the screen switches to the second layout and starts a 60-second
 * countdown. A Timer thread lowers secondCount each second and messages handler, which updates the
 * resend button on the main thread and re-enables it at zero. Back, by button or key, leaves the
 * second layout for the first and stops the timer, or closes the screen from the first. success
 * stores the verified phone locally and in F.user.
 */
package com.selrono.mimi.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;
import com.selrono.mimi.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MobileVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	ImageView back;
	EditText phone;
	EditText vaild;
	Button getcode, getVerifi, post;
	LinearLayout first_layout, second_layout;
	TextView tv_phone;
	TextView title, msg_text;
	/**
	 * Seconds left before resending is allowed; written by the timer thread and read by handler,
	 * reset to 60 when the countdown ends or is cancelled.
	 */
	int secondCount = 60;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_mobile);
		initView();
	}

	private void initView() {
		Drawable drawable=getResources().getDrawable(R.drawable.phone_small);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		title = (TextView) findViewById(R.id.title_name);
		title.setText("绑定手机");

		back = (ImageView) findViewById(R.id.back);

		phone = (EditText) findViewById(R.id.phone);
		phone.addTextChangedListener(this);

		vaild = (EditText) findViewById(R.id.vaild);
		getcode = (Button) findViewById(R.id.getcode);
		getVerifi = (Button) findViewById(R.id.getVerifi);

		post = (Button) findViewById(R.id.post);
		msg_text = (TextView) findViewById(R.id.msg_text);

		first_layout = (LinearLayout) findViewById(R.id.first_layout);
		second_layout = (LinearLayout) findViewById(R.id.second_layout);
		tv_phone = (TextView) findViewById(R.id.tv_phone);


		back.setOnClickListener(this);
		getcode.setOnClickListener(this);
		getVerifi.setOnClickListener(this);
		post.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*****第一层*****/
			case R.id.getcode:
				if (!StringUtil.isMobileNO(phone.getText().toString().trim()))
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				else
					new SendTask().execute();
				break;
		/*****第二层*****/
			case R.id.getVerifi:
				Toast.makeText(this, "获取验证码", Toast.LENGTH_SHORT).show();
				// Resending skips the number check because the second layout is only reached after
				// a number passed it.
				new SendTask().execute();
				break;
			case R.id.post:
				if (!StringUtil.isNotBlank(vaild.getText().toString().trim()))
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				break;
			case R.id.back:
				// From the second layout back returns to the first; from the first it closes the
				// screen.
				if(second_layout.isShown())
				{
					goBack();
				}else finish();
				break;
		}
	}

	/**
	 * Writes only userId, phoneAuth and phone into a new UserDo for UserDao.updateUser, then sets
	 * the same two values on F.user so memory and storage agree before finishing.
	 */
	public void success() {
		UserDo u = new UserDo();
		u.setUserId(F.user.getUserId());
		u.setPhoneAuth(true);
		u.setPhone(phone.getText().toString().trim());
		UserDao userDao = new UserDao(F.APPLICATION);
		userDao.updateUser(u);
		F.user.setPhoneAuth(true);
		F.user.setPhone(phone.getText().toString().trim());
		finish();
	}

	class SendTask extends AsyncTask<Void, Integer, AusResultDo> {
		@Override
		protected AusResultDo doInBackground(Void... params) {
			AusResultDo result = UserService.getInstance().requestVaild(F.user.getUserId(),
					F.user.getSkey(), phone.getText().toString().trim());
			return result;
		}

		@Override
		protected void onPostExecute(AusResultDo result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// A null result means the request returned nothing; an error result is reported as the
			// number already being bound.
			if (result == null)
				Toast.makeText(MobileVerifyActivity.this, "发送验证码失败", Toast.LENGTH_SHORT).show();
			else if (result.isError()) {
				Toast.makeText(MobileVerifyActivity.this, "该手机号码已被绑定，请更换重试", Toast.LENGTH_SHORT).show();
			} else {
				first_layout.setVisibility(View.GONE);
				second_layout.setVisibility(View.VISIBLE);
				getVerifi.setEnabled(false);
				msg_text.setText("已发送验证码至" + phone.getText().toString().trim() + "，请耐心等待");
				timer = new Timer();
				// The first tick comes after 1 s and then one every second, so the button counts
				// 59 down to 1 and is re-enabled about 60 s after sending.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						secondCount--;
						handler.sendEmptyMessage(0);
					}
				}, 1000, 1000);

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog("加载中...");
		}
	}

	/**
	 * Created on the main thread with the default constructor, so handleMessage runs there and may
	 * touch views even though the messages come from the Timer thread.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (secondCount > 0) {
					getVerifi.setBackgroundResource(R.drawable.button_gray);
					getVerifi.setText(String.format("%d秒后重新获取", secondCount));
				} else {
					getVerifi.setTextColor(getResources().getColor(R.color.white));
					getVerifi.setBackgroundResource(R.drawable.aus_btn_bg);
					getVerifi.setEnabled(true);
					getVerifi.setText("重新获取");
					// cancel stops further ticks and purge drops the cancelled task from the
					// timer's queue before the counter is reset.
					timer.cancel();
					timer.purge();
					secondCount = 60;
				}
			}
		}
	};

	private void goBack() {
		second_layout.setVisibility(View.GONE);
		// timer stays null until a code has been sent once.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			secondCount = 60;
		}
		first_layout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("MainActivity","keydown:"+keyCode);
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				if(second_layout.isShown())
				{
					goBack();
				}else finish();
				// Returning true consumes the back key so the system's own back handling does not
				// also run.
				return true;
		}
		return false;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: typing 12345678901 shows "123  4567  8901  ": two spaces follow indexes 2, 6
		// and 10 (j % 4 == 2), grouping the digits 3-4-4.
		if (s.toString().length() > 0){
			tv_phone.setVisibility(View.VISIBLE);
			char[] c = s.toString().toCharArray();
			StringBuffer st = new StringBuffer();
			for (int j = 0;j < c.length;j++){
				if (j%4 == 2){
					st.append(c[j] + "  ");
				}else st.append(c[j]);
			}
			tv_phone.setText(st.toString());
		}
		else
			tv_phone.setVisibility(View.GONE);
	}

}
