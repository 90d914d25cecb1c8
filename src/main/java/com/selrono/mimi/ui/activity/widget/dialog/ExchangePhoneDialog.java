/*
 * Builds a card-style dialog that shows the given user's profile (nick, avatar, age, location,
 * income, height) and picks one of four button layouts: a phone-exchange or confirm single button,
 * a two-button pair, a themed positive-only button with a snapshot area, or a purchase-styled
 * negative-only button. builder() must run first, because every setter writes into views it
 * inflates and setCancelable uses the dialog it creates. The setters record flags that setLayout()
 * reads only inside show() to decide what becomes visible. The current user in F.user decides the
 * age icon, the positive-only background and whether a positive click also dismisses.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.VipUtil;

@SuppressLint("ResourceAsColor")
public class ExchangePhoneDialog {

	/**
	 * Default display, used only to size the dialog background to 85% of its width in builder().
	 */
	private Display display;

	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private RelativeLayout snapshotLayout;
	private LinearLayout baoyue;
	private ImageView img_line;
	private CircularImage face;
	private TextView nick;
	private EditText phone;
	private TextView age;
	private TextView location;
	private TextView income;
	private TextView hight;
	/**
	 * These four flags are set by the matching setters and read only in setLayout(). Texts apply
	 * at once, but visibility is decided only when show() runs.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	/**
	 * Kept as BaseActivity, but setLayout() checks its concrete class to choose the phone-exchange
	 * behaviour.
	 */
	private BaseActivity context;
	// 性别
	Drawable boy_logo;
	Resources res;
	LocationDao locationDao;
	Integer tuid;

	/**
	 * Only caches the display and resources. No view exists until builder() is called.
	 */
	public ExchangePhoneDialog(BaseActivity activity) {
		this.context = activity;
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();

		res = activity.getResources();

	}

	/**
	 * Inflates the layout, finds every view and hides the title, message, both buttons and the
	 * divider, so setLayout() starts from a known hidden state. Calling any setter or show()
	 * before this meets null view fields.
	 */
	public ExchangePhoneDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_exchangedialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		snapshotLayout = (RelativeLayout) view.findViewById(R.id.snapshotLayout);
		baoyue = (LinearLayout) view.findViewById(R.id.baoyue);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		// Lets a long message scroll inside its view instead of stretching the dialog.
		txt_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);
		face = (CircularImage) view.findViewById(R.id.face);
		nick = (TextView) view.findViewById(R.id.nick);
		age = (TextView) view.findViewById(R.id.age);

		// setCompoundDrawables draws nothing without bounds, so the drawable first gets bounds at
		// its minimum size.
		boy_logo = res.getDrawable(R.drawable.boy);
		boy_logo.setBounds(0, 0, boy_logo.getMinimumWidth(),
				boy_logo.getMinimumHeight());

		location = (TextView) view.findViewById(R.id.location);

		phone = (EditText) view.findViewById(R.id.phone);

		// The age label gets the icon on its left only when F.user's sex value is 2; otherwise it
		// has no icon.
		if (F.user.getSex() == 2) {
			this.age.setCompoundDrawables(boy_logo, null, null, null);
		}

		income = (TextView) view.findViewById(R.id.income);
		hight = (TextView) view.findViewById(R.id.hight);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// After the content view is set, the background is given 85% of the display width, e.g. a
		// 1080 px display gives (int) 918.0 = 918 px, with wrap-content height.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));


		return this;
	}

	/**
	 * A null user leaves the inflated views untouched. Otherwise each missing attribute hides its
	 * view rather than leaving it blank: birth and province/city codes count as missing when null
	 * or 0, income and height only when null.
	 */
	public ExchangePhoneDialog setUser(UserDo user) {
		
		if(user == null){
			return this;
		}
		
		locationDao = new LocationDao(context);

		nick.setText(user.getNick());

		// 头像
		ImageUtil.setImageFast(user.getFace(), face, ImageUtil.PhotoType.SMALL);

		// 年龄
		if (NumericUtil.isNotNullOr0(user.getBirth())) {
			// DateUtil turns the birth value into an age as a byte, printed in decimal.
			age.setText(Byte.toString(DateUtil.birth2Age(user.getBirth())));
		} else {
			age.setVisibility(View.GONE);
		}

		// 城市信息
		if (NumericUtil.isNotNullOr0(user.getProCode())
				&& NumericUtil.isNotNullOr0(user.getCityCode())) {
			// Province and city names are joined with no separator, and both lookups must return a
			// location.
			location.setText(locationDao.getLocation(user.getProCode())
					.getName()
					+ locationDao.getLocation(user.getCityCode()).getName());
		} else {
			location.setVisibility(View.GONE);
		}

		// 收入
		if (user.getIncome() != null) {
			income.setText(IncomeEnum.getIncome(user.getIncome()).value);
		} else {
			income.setVisibility(View.GONE);
		}

		// 身高cm
		if (user.getHeight() != null) {
			// Height gets a "cm" suffix, e.g. 170 becomes "170cm".
			hight.setText(user.getHeight().toString() + "cm");
		} else {
			hight.setVisibility(View.GONE);

		}

		return this;
	}

	public ExchangePhoneDialog setTuid(Integer tuid) {

		this.tuid = tuid;
		return this;
	}

	/**
	 * An empty title is replaced by a fixed placeholder text. The title only becomes visible at
	 * show().
	 */
	public ExchangePhoneDialog setTitle(String title) {
		showTitle = true;
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public ExchangePhoneDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	public ExchangePhoneDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Wraps the caller's listener. It always runs first, and the dialog then dismisses itself only
	 * when VipUtil reports F.user's vip type as a monthly user; otherwise it stays open. Setting
	 * only this button selects the snapshot layout.
	 */
	public ExchangePhoneDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				
				if(VipUtil.isMonthUser(F.user.getVipType())){
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	/**
	 * The caller's listener runs, then the dialog always dismisses. Setting this button also
	 * recolours the message text, whether setMsg was called before or after.
	 */
	public ExchangePhoneDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		txt_msg.setTextColor(context.getResources().getColor(R.color.txt_mgs_orange));
		return this;
	}

	/**
	 * Runs inside show() and turns the flags into visibility. With neither title nor message set,
	 * a default title is shown. The four button branches test exclusive flag combinations, so
	 * exactly one of them runs.
	 */
	private void setLayout() {
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		// With no button configured, the positive button serves as the only button. Inside
		// PersonalInfoActivity or MainActivity it becomes the phone-exchange action and reveals
		// the phone input; elsewhere it is a plain confirm.
		if (!showPosBtn && !showNegBtn) {
			if (context instanceof PersonalInfoActivity || context instanceof MainActivity) {
				
				btn_pos.setText("互换手机号");
				btn_pos.setTextColor(context.getResources().getColor(R.color.purple_light));
				
				phone.setVisibility(View.VISIBLE);
			} else {
				btn_pos.setText("确定");
			}

			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context instanceof PersonalInfoActivity || context instanceof MainActivity) {
						// A number that fails StringUtil.isMobileNO shows a toast and returns
						// before dismiss, so the dialog stays open for correction.
						if (!StringUtil.isMobileNO(phone.getText().toString()
								.trim())) {
							Toast.makeText(context, "请输入正确的手机号码",
									Toast.LENGTH_SHORT).show();
							return;
						} else {

							UserDo update = new UserDo();

							update.setUserId(F.user.getUserId());
							update.setPhone(phone.getText().toString().trim());
						}
					}
					dialog.dismiss();
				}
			});
		}

		// Both buttons: left and right backgrounds with the divider line between them.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		}

		// Positive only: reveals the snapshot area, and the background depends on whether F.user's
		// sex value is 2.
		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			
			snapshotLayout.setVisibility(View.VISIBLE);
			
			/**
			 * 按钮区域
			 */
			if (F.user.getSex() == 2) {
				btn_pos.setBackgroundResource(R.drawable.exchange_boy_single_selector);
			} else {
				btn_pos.setBackgroundResource(R.drawable.exchange_girl_single_selector);
			}
		}

		// Negative only: reveals the baoyue section and gives the button the purchase selector
		// background.
		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			
			//包月
			baoyue.setVisibility(View.VISIBLE);
			
			btn_neg.setBackgroundResource(R.drawable.buymonth_dialog_selector);
		}
	}

	/**
	 * setLayout() must run before dialog.show() so that visibility is final when the dialog
	 * appears.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}
	
	public void dismissExchangePhoneDialog(){
		dialog.dismiss();
	}	
	
	
}
