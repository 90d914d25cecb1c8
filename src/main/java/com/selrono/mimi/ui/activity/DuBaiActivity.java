/*
 * Edits the current user's summary text. The text from F.user goes into an EditText, a live
 * character count is shown, and edits are tracked. Saving sends a UserDo with the user id and the
 * trimmed summary through UpdateUserInfoTask, and success() is the callback that closes the
 * screen. The back view and the hardware back key both go through exit(), which asks for
 * confirmation only when the text was edited and differs from the stored summary.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.UpdateUserInfoTask;
import com.selrono.mimi.util.StringUtil;

public class DuBaiActivity extends BaseActivity{
	@Bind(R.id.back)ImageView back;
	@Bind(R.id.title_name)TextView title_name;
	@Bind(R.id.more)TextView save;
	@Bind(R.id.et_dubai)EditText summary;
	@Bind(R.id.dubai_text_count)TextView count;

	/**
	 * Set by every text change, including the prefill at onCreate's end, and cleared in success().
	 * Because of that, exit() also compares against the stored summary.
	 */
	boolean isChanged;
	UserDo update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newme_dubai_edit);
		isChanged = false;
		ButterKnife.bind(this);
		title_name.setText("内心独白");
		save.setText("保存");
		save.setVisibility(View.VISIBLE);
		summary.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// Counts the untrimmed text, so "hi " shows 3 even though save() trims it to "hi".
				DuBaiActivity.this.count.setText(""+summary.getText().toString().length());
				isChanged = true;
			}
		});
		 // The user id is filled in once here, and save() fills in the summary each time it runs.
		 update = new UserDo();
		 update.setUserId(F.user.getUserId());
		 if(StringUtil.isNotBlank(F.user.getSummary())){
			 summary.setText(F.user.getSummary());
		 }
	}
	@OnClick({R.id.more,R.id.back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			save();
			break;
		case R.id.back:
			exit();
			break;
		default:
			break;
		}
	}
	private void save(){
		update.setSummary(summary.getText().toString().trim());
		new UpdateUserInfoTask(this).request(update,null,null);			
	}
	public void success() {
		showToastByText("提交成功");
		isChanged = false;
		finish();		
	}

	private void exit(){
		// The trimmed text is compared with the stored summary. If the stored summary is null,
		// equals returns false, so any edit leads to the dialog.
		if(isChanged&&!summary.getText().toString().trim().equals(F.user.getSummary())){
			 showConfirmDialog(
		                null,
		                "您编辑的信息尚未保存，是否选择继续离开？",
		                "保存",
		                "离开",
						true,
							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									switch (view.getId()) {
									case R.id.ok:
										// The screen stays open until success() is called, so a
										// failed save leaves the user on this screen.
										save();
										break;
									case R.id.cancle:
										finish();
										break;
									default:
										break;
									}
								}
							});
		}else{
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (returns true) so the default back handling doesn't close the
		// screen before exit() decides. Every other key returns false.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			break;
		default:
			flag = false;
			break;
		}

		return flag;
	}
	
}
