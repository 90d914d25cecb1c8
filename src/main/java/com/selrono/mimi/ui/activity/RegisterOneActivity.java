/*
 * Collects a new user's basic profile (sex, birth date, education, marital status, city, income
 * and nickname) through pickers and dialogs, writing each choice into the shared UserDo register
 * and echoing it into a TextView. doPost checks the agreement, the network and each field in a
 * fixed order. It then routes by the intent's "type" extra: 1 goes to RegisterUserMessageTask, 3
 * goes to ThirdRegisterTask with any QQ or WeChat id attached, and anything else hands register to
 * PerfectFaceActivity. regSuccess, success and fail take the outcome of an account request and
 * either store the user and move on, or show a toast. The ButterKnife fields must be bound in
 * onCreate before initData touches title_name, login and et_nick.
 */
package com.selrono.mimi.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.AccountResult;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.dao.enums.MarryEnum;
import com.selrono.mimi.net.task.RegisterUserMessageTask;
import com.selrono.mimi.net.task.ThirdRegisterTask;
import com.selrono.mimi.ui.activity.widget.AlertDialog;
import com.selrono.mimi.ui.activity.widget.CityDialog;
import com.selrono.mimi.ui.activity.widget.CityPicker;
import com.selrono.mimi.ui.activity.widget.NewChoseItemDialog;
import com.selrono.mimi.ui.activity.widget.NumPicker;
import com.selrono.mimi.ui.activity.widget.dialog.SetNickDialog;
import com.selrono.mimi.util.DialogUtil;
import com.selrono.mimi.util.NetworkUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

import net.simonvt.datepicker.DatePickDialog;

/**
 * Also serves as an OnClickListener, which lets it pass itself as the negative-button handler of
 * its dialogs.
 */
public class RegisterOneActivity extends Activity implements OnClickListener {

	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.title_name)
	TextView title_name;

	@Bind(R.id.et_nick)
	TextView et_nick;

	@Bind(R.id.boy_sex_iv)
	ImageView boy_sex_iv;
	@Bind(R.id.girl_sex_iv)
	ImageView girl_sex_iv;

	@Bind(R.id.boy_sex_layout)
	RelativeLayout boy_sex_layout;
	@Bind(R.id.girl_sex_layout)
	RelativeLayout girl_sex_layout;

	@Bind(R.id.agree_btn)
	RelativeLayout agree_btn;

	@Bind(R.id.agree_img)
	ImageView agree_img;

	@Bind(R.id.message)
	TextView message;

	@Bind(R.id.tv_city)
	TextView tv_city;
	@Bind(R.id.tv_birth)
	TextView tv_birth;
	@Bind(R.id.tv_edu)
	TextView tv_edu;
	@Bind(R.id.tv_marry)
	TextView tv_marry;
	@Bind(R.id.tv_income)
	TextView tv_income;

	@Bind(R.id.login)
	TextView login;

	private String agreement;
	/**
	 * Starts true, so the agreement counts as accepted until the user unticks it; doPost refuses
	 * to continue while it is false.
	 */
	private boolean IsAgree = true;
	String titleStr;
	/**
	 * Accumulates every confirmed choice; it is created in initData and is the object doPost
	 * validates and sends on.
	 */
	UserDo register;
	private Dialog dialog;
	private File f;
	String picturePath;// 照片路径
	public UserDao userDao;
	private Uri photoUri;
	private Uri cameraUri;
	String asex;
	String head;
	long birth_time;
	/**
	 * These defaults are replaced in initData by getStringExtra, which yields null when an extra
	 * is missing; that is why doPost checks for both null and "".
	 */
	String qq = "";
	String webchat = "";
	String name = "";

	/**
	 * Points at the most recently created instance, set in onCreate.
	 */
	public static RegisterOneActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_one);
		// Has to follow setContentView so the views exist, and precede initData, which writes into
		// the bound fields.
		ButterKnife.bind(this);
		instance = this;

		initView();
		initData();

		if (BaseActivity.activityCache != null) {
			BaseActivity.activityCache.add(this);
		}
	}

	private void initView() {

	}

	private void initData() {
		titleStr = getIntent().getStringExtra("title");
		// Falls back to a fixed title when the launching intent carries no "title" extra.
		title_name.setText(titleStr == null ? "基本信息" : titleStr);
		login.setText(Html.fromHtml("<u>" + "已有帐号登录" + "</u>"));
		qq = getIntent().getStringExtra("qq");
		webchat = getIntent().getStringExtra("webchat");
		name = getIntent().getStringExtra("name");
		// Prefills the nickname with the name passed in, for example from a third-party sign-in.
		et_nick.setText(name);

		register = new UserDo();
		register.setBright(6);
		userDao = new UserDao(RegisterOneActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		F.PRE_SYSTEM_STATE = F.SystemState.ORIGIN;
		NetworkUtil.NetState state = NetworkUtil.CheckNetworkState(this);
		if (state == NetworkUtil.NetState.NONE) {
			DialogUtil.newAlertDialog(RegisterOneActivity.this, "网络连接异常,请确认您已经连入互联网");
		}
		// The network check on resume only warns and logs; it blocks nothing.
		Log.d("net", state.toString());
		TCAgent.onResume(this);
	}

	@OnClick({ R.id.back, R.id.tv_birth, R.id.boy_sex_layout, R.id.girl_sex_layout, R.id.nickLayout, R.id.tv_city, R.id.tv_income, R.id.tv_edu, R.id.tv_marry, R.id.agree_btn, R.id.message, R.id.tv_next, R.id.QQ_login, R.id.WX_login, R.id.login })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		// Sex is coded 1 for the boy layout and 2 for the girl layout; swapping both icons keeps
		// exactly one shown as checked.
		case R.id.boy_sex_layout:
			boy_sex_iv.setImageResource(R.drawable.check_p);
			girl_sex_iv.setImageResource(R.drawable.check_n);
			register.setSex(1);
			asex = "男";
			break;
		case R.id.girl_sex_layout:
			girl_sex_iv.setImageResource(R.drawable.check_p);
			boy_sex_iv.setImageResource(R.drawable.check_n);
			register.setSex(2);
			asex = "女";
			break;
		case R.id.tv_birth:
			new DatePickDialog(RegisterOneActivity.this, new DatePickDialog.IgetDate() {

				@Override
				public void getDate(int year, int month, int day, long time) {

					birth_time = time;
					register.setBirth(birth_time);
					// The picker's month is displayed plus one, so a month value of 0 shows as 1.
					int show_month = month + 1;
					tv_birth.setText(year + "年" + show_month + "月" + day + "日");
				}
			}, "日期选择", "确定", "取消").show();
			break;
		case R.id.tv_edu:
			new NewChoseItemDialog(this).builder().setTitle("学历").setIsNumber(false).setData(EduEnum.DEFAULT.getSelectors()).setDefData(4).setCancelable(true).setNegativeButton("取消", RegisterOneActivity.this).setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog passes its picker as the tag of the clicked view; the numeric
					// code goes into register and the readable label into the TextView.
					NumPicker tem = (NumPicker) v.getTag();
					register.setEdu(tem.getNum_code());
					tv_edu.setText(tem.getChooseNum());
				}
			}).show();
			break;
		case R.id.tv_marry:
			new NewChoseItemDialog(this).builder().setTitle("婚姻状况").setIsNumber(false).setData(MarryEnum.DEFAULT.getSelectors()).setDefData(1).setCancelable(true).setNegativeButton("取消", RegisterOneActivity.this).setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					NumPicker tem = (NumPicker) v.getTag();
					register.setMarry(tem.getNum_code());
					tv_marry.setText(tem.getChooseNum());
				}
			}).show();
			break;
		case R.id.tv_city:
			new CityDialog(this).builder().setTitle("选 择 城 市").setNegativeButton("取消", this).setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// All three region codes are stored, but doPost checks only the province code.
					CityPicker cp = (CityPicker) v.getTag();
					tv_city.setText(cp.getCityStr());
					register.setProCode(cp.getProvince_code());
					register.setCityCode(cp.getCity_code());
					register.setAreaCode(cp.getCouny_code());
				}
			}).show();
			break;
		case R.id.tv_income:
			new NewChoseItemDialog(this).builder().setTitle("月收入").setIsNumber(false).setData(IncomeEnum.DEFAULT.getSelectors()).setCancelable(true).setNegativeButton("取消", RegisterOneActivity.this).setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					NumPicker tem = (NumPicker) v.getTag();
					register.setIncome(tem.getNum_code());
					tv_income.setText(tem.getChooseNum());
				}
			}).show();
			break;
		case R.id.nickLayout:
			final SetNickDialog dialog1 = new SetNickDialog(RegisterOneActivity.this);
			// The dialog is seeded with the name from the intent, not with any nickname edited
			// since.
			dialog1.builder().setTitle("昵称").setData(name).setNegativeButton(RegisterOneActivity.this).setPositiveButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					register.setNick(dialog1.getNick());
					et_nick.setText(dialog1.getNick());
				}
			}).show();
			break;
		case R.id.agree_btn:
			// Each tap flips IsAgree and swaps the check image to match.
			if (IsAgree) {
				agree_img.setImageDrawable(getResources().getDrawable(R.drawable.check_n));
				IsAgree = false;
			} else {
				agree_img.setImageDrawable(getResources().getDrawable(R.drawable.check_p));
				IsAgree = true;
			}
			break;
		case R.id.message:
			// Accepting the agreement forces IsAgree true; cancelling leaves its current state
			// unchanged.
			new AlertDialog(this).builder().setTitle("用户使用协议").setMsg(agreement).setPositiveButton("同意", new OnClickListener() {
				@Override
				public void onClick(View v) {
					agree_img.setImageDrawable(getResources().getDrawable(R.drawable.check_p));
					IsAgree = true;
				}
			}).setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}).show();
			break;
		case R.id.tv_next:
			doPost();
			break;
		default:
			break;
		}
	}

	/**
	 * Stops at the first failed check, in this order: agreement, network, then sex, birth,
	 * education, marriage, province, income and nickname. For example, with sex and birth set but
	 * education missing, only the education toast appears, even if the nickname is also empty.
	 */
	public void doPost() {
		if (!IsAgree) {
			showToastByText("请先同意用户协议");
			return;
		}
		// Trimming makes a nickname of only spaces count as empty.
		final String nick = et_nick.getText().toString().trim();
		NetworkUtil.NetState state = NetworkUtil.CheckNetworkState(this);
		if (state == NetworkUtil.NetState.NONE) {
			DialogUtil.newAlertDialog(RegisterOneActivity.this, "网络连接异常,请确认您已经连入互联网");
		} else {

			// Each getter stays null until its picker has been confirmed, because register starts
			// as a fresh UserDo.
			if (register.getSex() == null) {
				showToastByText("请选择您的性别");
			} else if (register.getBirth() == null) {
				showToastByText("请选择您的出生日期");
			} else if (register.getEdu() == null) {
				showToastByText("请选择您的学历");
			} else if (register.getMarry() == null) {
				showToastByText("请选择您的婚姻状况");
			} else if (register.getProCode() == null) {
				showToastByText("请选择您的工作地区");
			} else if (register.getIncome() == null) {
				showToastByText("请选择您的月收入");
			} else if (nick.equals("")) {
				showToastByText("昵称不能为空哦");
			} else {
				register.setNick(nick);

				// The "type" extra defaults to 0 when absent, which sends control to the final
				// branch.
				if (getIntent().getIntExtra("type", 0) == 1) {
					new RegisterUserMessageTask(this).request(getIntent().getIntExtra("userId", 0), register.getSex(), register.getBirth(), register.getEdu(), register.getMarry(), register.getProCode(), register.getCityCode(), register.getAreaCode(), register.getIncome(), register.getNick());
				} else if (getIntent().getIntExtra("type", 0) == 3) {

					// Only non-empty third-party ids are copied, so an absent one leaves the
					// register field untouched.
					if (qq != null && !qq.equals("")) {
						register.setQq(qq);
					}
					if (webchat != null && !webchat.equals("")) {
						register.setWechat(webchat);
					}
					new ThirdRegisterTask(this).request(register);
				} else {
					// This branch makes no server call: register travels on to PerfectFaceActivity
					// with go_to_main false, and finish keeps Back from returning here.
					Intent intent = new Intent(this, PerfectFaceActivity.class);
					intent.putExtra("context", "免费注册");
					intent.putExtra("register", register);
					intent.putExtra("go_to_main", false);
					startActivity(intent);
					finish();
				}
			}
		}
	}

	/**
	 * Saves register as the signed-in user along with its token, adds an empty UserWantDo row for
	 * the same id, sets the needLogin and isFirstIn flags, then opens PerfectFaceActivity with
	 * go_to_main true.
	 */
	public void regSuccess(AccountResult data) {

		// The id goes through its string form so any numeric type becomes an int; for example 42
		// gives "42" and then 42, while a value outside the int range throws
		// NumberFormatException.
		register.setUserId(Integer.parseInt(String.valueOf(data.getUserId())));
		register.setIsMe(true);
		register.setToken(data.getToken());
		new UserDao(F.APPLICATION).addUser(register);
		UserWantDo u = new UserWantDo();
		u.setUserId(register.getUserId());
		new UserWantDao(F.APPLICATION).addUserWant(u);

		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.isFirstIn, true);
		Intent intent = new Intent(this, PerfectFaceActivity.class);
		intent.putExtra("context", "进入主页");
		intent.putExtra("register", register);
		intent.putExtra("go_to_main", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Sets only the user id and hands register to RegisterTwoActivity under the key "UserDo",
	 * which is the class's simple name.
	 */
	public void success(AccountResult data) {
		register.setUserId(Integer.parseInt(String.valueOf(data.getUserId())));
		Intent intent = new Intent(this, RegisterTwoActivity.class);
		intent.putExtra(UserDo.class.getSimpleName(), register);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows one generic toast; the form keeps its values, so the user can tap next again.
	 */
	public void fail() {
		showToastByText("服务器君罢工了~~");
	}

	public void showToastByText(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
}
