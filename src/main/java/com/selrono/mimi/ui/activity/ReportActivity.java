/*
 * Shows a text form that submits either feedback or a report of bad content, chosen by the "type"
 * intent extra. initView finds the views and keeps a live character count of the text. initData
 * picks the title and turns the toolbar's "more" view into the submit button. onClick sends
 * non-blank text through FeedbackTask with the matching FeedbackType, while the remaining
 * lifecycle overrides only call super and log.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.enums.FeedbackType;
import com.selrono.mimi.net.task.FeedbackTask;
import com.selrono.mimi.util.StringUtil;

public class ReportActivity extends BaseActivity implements View.OnClickListener{
	TextView title;
	View back;
	EditText content;
	TextView submit;
	TextView count;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);
		initView();
		initData();

	}

	/**
	 * Must run before initData, which sets listeners on the views found here.
	 */
	private void initView(){
		title = (TextView)findViewById(R.id.title_name);
		back = findViewById(R.id.back);
		content = (EditText)findViewById(R.id.tv_desc);
		count = (TextView)findViewById(R.id.dubai_text_count);
		submit = (TextView)findViewById(R.id.more);

		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The counter shows the full length, whitespace included; for example "ab " shows
				// 3.
				String str = "" + content.getText().toString().length();
				ReportActivity.this.count.setText(str);
			}
		});
	}
	private void initData(){
		type = getIntent().getStringExtra("type");
		back.setOnClickListener(this);
		submit.setVisibility(View.VISIBLE);
		submit.setText("提交");
		submit.setOnClickListener(this);
		// type is compared with the string form of FeedbackType.FEEDBACK; any other value,
		// including a missing extra (null), gets the report title.
		if ((FeedbackType.FEEDBACK + "").equals(type)){
			title.setText("意见反馈");
		}else{
			title.setText("不良信息举报");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume(){
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.more:
				String report = content.getText().toString();
				// Blank or whitespace-only text is not sent and a toast is shown instead. The same
				// string comparison as in initData picks the FeedbackType, so the title and the
				// submitted type match.
				if (StringUtil.isNotBlank(report)) {
					if ((FeedbackType.FEEDBACK + "").equals(type)) {
						new FeedbackTask(this).request(report, FeedbackType.FEEDBACK);
					}else{
						new FeedbackTask(this).request(report, FeedbackType.REPORT);
					}
				}else{
					showToastByText("真的没有什么话对我说么~");
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("ReportActivity", requestCode + "/" + resultCode);
	}

	/**
	 * This and the following lifecycle hooks log under the tag "register".
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("register", "restart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("register", "stop");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("register", "pause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("register", "destory");
	}

}
