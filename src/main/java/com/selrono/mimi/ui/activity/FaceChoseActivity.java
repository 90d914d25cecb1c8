/*
 * Lets the user pick one image from a list that arrives as JSON in the "FACES" extra, shows them
 * in a three-column grid, and returns the choice under KEY_FINAL_FACE. The first item is selected
 * at start. onItemClick moves the highlight and the selection, using index to find the previously
 * highlighted cell. The confirm button returns RESULT_OK with the choice, and the back view
 * returns RESULT_CANCELED.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.adapter.GridViewPicAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.ScreenUtil;

import java.util.List;

public class FaceChoseActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	public static final String KEY_FINAL_FACE = "final_face";
	private GridView myridView;
	private GridViewPicAdapter adapter;
	private TextView title;
	private ImageView back;
	private Button confirmBtn;
	private String face;
	/**
	 * Position of the highlighted cell. It starts at 0 to match face being set to the first item.
	 */
	private int index = 0;
	/**
	 * Side length in pixels of each square grid cell.
	 */
	private int cirle = 0;

	private List<String> faces;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		control = getIntent().getBooleanExtra("b_ctl", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_face);
		initView();
		initData();
	}

	// 初始化View
	public  void initView() {
		title = (TextView) findViewById(R.id.title_name);
		back = (ImageView) findViewById(R.id.back);
		myridView = (GridView) findViewById(R.id.gridview);
		confirmBtn = (Button) findViewById(R.id.changeFace);
		confirmBtn.setOnClickListener(this);
	}

	// 初始化数据
	public  void initData() {
		title.setText("选择头像");
		back.setOnClickListener(this);
		myridView.setOnItemClickListener(this);

		faces = JsonUtil.JsonSerial2List(getIntent().getStringExtra("FACES"));
		if (faces != null && faces.size() > 0) {
			// The screen width minus 50dp of margin is split into three. For example, 1080px wide
			// at density 3 gives (1080 - 150) / 3 = 310px.
			cirle = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this,
					(float) (25 * 2))) / 3;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cirle, cirle);
			adapter = new GridViewPicAdapter(this, faces, params);
			myridView.setAdapter(adapter);
			face = faces.get(0);
		} else {
			// With no list, no adapter is set and face stays null, so confirming returns a null
			// extra.
			showToast("出错了", false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// face is updated even when the same cell is tapped again, and only the highlight change
		// is skipped.
		face = faces.get(position);
		if (index != position) {
			ImageView pic = (ImageView) view.findViewById(R.id.ItemImage);
			pic.setBackgroundResource(R.drawable.choose_face_selected_style);

			// 取消以前的选中样式
			View oldCell = parent.getChildAt(index - parent.getFirstVisiblePosition());
			if (oldCell != null) {
				pic = (ImageView) oldCell.findViewById(
						R.id.ItemImage);
				pic.setBackgroundResource(R.drawable.choose_face_normal_style);
			}

			index = position;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeFace:

			// 返回选中的头像
			Intent rst = new Intent();
			rst.putExtra(KEY_FINAL_FACE, face);
			setResult(RESULT_OK, rst);
			finish();

			break;

		case R.id.back:
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key returns RESULT_OK with an empty Intent, so the caller gets no
			// KEY_FINAL_FACE extra. This differs from the back view, which returns
			// RESULT_CANCELED.
			Intent rst = new Intent();
			setResult(RESULT_OK, rst);
			finish();
			break;

		default:
			break;
		}
		// super.onKeyDown still runs after finish(), for the back key as well.
		return super.onKeyDown(keyCode, event);
	}

}
