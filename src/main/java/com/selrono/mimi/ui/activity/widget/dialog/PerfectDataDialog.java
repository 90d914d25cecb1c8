/*
 * Shows a form dialog for the current user's QQ, WeChat and phone, prefilled from F.user, and
 * checks the edits before moving on to PersonalEditActivity. showDialog builds a fresh layout and
 * a fresh UserDo that holds only the user id. initView binds and fills the fields, and the submit
 * button routes to submit. submit copies each changed, valid value into that UserDo; any invalid
 * field shows a toast and stops submit with the dialog still open.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalEditActivity;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.StringUtil;

public class PerfectDataDialog {
	private Button submit;
	private TxDialog dialog;
	private EditText et_qq;
	private EditText et_wechat;
	private EditText et_phone;
	private UserDo update;
	private BaseActivity activity;
	private TextView phone_txt;

	/**
	 * Screen width in pixels, read once at construction and used to size the dialog.
	 */
	private int size;

	public PerfectDataDialog(BaseActivity activity) {
		this.activity = activity;
		size = ScreenUtil.getScreenWidth(activity);
	}

	/**
	 * Any earlier dialog is cancelled first, so repeated calls don't leave two on screen; the
	 * layout, UserDo and views are all rebuilt each time, so edits from a previous showing are
	 * discarded.
	 */
	public void showDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater()
				.inflate(R.layout.dialog_prefectdata, null);
		update=new UserDo();
		update.setUserId(F.user.getUserId());
		initView(layout);
		submit.setOnClickListener(btnOnclick);
		dialog = new TxDialog(activity, R.style.dialog);
		// Width is 92% of the screen width, truncated to int, and the second argument is the full
		// screen width; on a 1080-pixel-wide screen this passes 993 and 1080.
		dialog.setDialogSize((int) (size * 0.92),
				(int) ScreenUtil.getScreenWidth(activity));
		dialog.setMyContentView(layout);
		dialog.show();

	}

	private void initView(RelativeLayout layout) {
		submit = (Button) layout.findViewById(R.id.submit);
		et_qq = (EditText) layout.findViewById(R.id.qq);
		et_wechat = (EditText) layout.findViewById(R.id.wechat);
		et_phone = (EditText) layout.findViewById(R.id.phone);
		phone_txt = (TextView) layout.findViewById(R.id.phone_txt);

		if (StringUtil.isNotBlank(F.user.getQq())) {
			et_qq.setText(F.user.getQq());
		}

		if (StringUtil.isNotBlank(F.user.getWechat())) {
			et_wechat.setText(F.user.getWechat());
		}

		if (StringUtil.isNotBlank(F.user.getPhone())) {
			et_phone.setText(F.user.getPhone());
			phone_txt.setText(F.user.getPhone());
		}

		// A verified phone (getPhoneAuth true, with null counting as not verified) swaps the
		// editable field for a read-only label showing the same number.
		if (F.user.getPhoneAuth() != null && F.user.getPhoneAuth()) {
			et_phone.setVisibility(View.GONE);
			phone_txt.setVisibility(View.VISIBLE);
		}
	}

	private View.OnClickListener btnOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (dialog != null) {
				submit();
			}
		}
	};

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void submit() {
		// The phone is only considered when it differs from the stored one; a blank entry is
		// accepted as is, while a non-blank one must pass StringUtil.isMobileNO.
		if( !et_phone.getText().toString().trim().equals(F.user.getPhone())){
			if (StringUtil.isBlank(et_phone.getText().toString().trim())) {
				update.setPhone(et_phone.getText().toString().trim());
			} else {
				if (StringUtil.isMobileNO(et_phone.getText().toString().trim())) {
					update.setPhone(et_phone.getText().toString().trim());
				} else {
					Toast.makeText(activity.getApplicationContext(),
							"请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// QQ is checked only when it changed and is not empty; the length test uses the untrimmed
		// text, so "12345" fails at 5 characters while any 6 or more pass.
		if(!et_qq.getText().toString().trim().equals(F.user.getQq())
				& !et_qq.getText().toString().trim().equals("")){
			if (et_qq.getText().toString().length() < 6) {
				Toast.makeText(activity, "请输入正确的QQ账号", Toast.LENGTH_SHORT).show();
				return;
			}else {
				update.setQq(et_qq.getText().toString().trim());
			}
		}
		
		// Same rule for WeChat with a minimum of 4 characters, so "abc" is rejected and "abcd"
		// accepted.
		if(!et_wechat.getText().toString().trim().equals(F.user.getWechat())
				& !et_wechat.getText().toString().trim().equals("")){
			if (et_wechat.getText().toString().length() < 4) {
				Toast.makeText(activity, "请输入正确的微信账号", Toast.LENGTH_SHORT).show();
				return;
			}else {
				update.setWechat(et_wechat.getText().toString().trim());
			}
		}
		// Reached only when every field passed; shows the loading indicator, opens
		// PersonalEditActivity and cancels this dialog.
		activity.showClipLoadingDialog("请稍等~");
		Intent intent=new Intent(activity,PersonalEditActivity.class);
		activity.startActivity(intent);
		dialog.cancel();
	}
}
