/*
 * Takes the photo list and start index from its intent and hands the list to PhotoFlowAdapter.
 * onPageSelected keeps the "n / total" tip in step with the pager, and the tip is hidden when
 * there is one page or none.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.ui.activity.adapter.PhotoFlowAdapter;

import java.util.List;

/**
 * Full-screen pager over a user's photos (extra "KD"), opened on the photo at "KP" and showing
 * "n / total".
 */
public class PhotoFlowActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	public final static String KEY_DATA = "KD";
	public final static String KEY_POSITION = "KP";
	View back;
	TextView tip;
	ViewPager viewpager;
	private List<UserPhotoDo> data;
	private PhotoFlowAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_photo_flow);
		back = findViewById(R.id.back);
		tip = (TextView) findViewById(R.id.tip);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		back.setOnClickListener(this);

		// Unchecked cast: the extra must be a serializable List of UserPhotoDo.
		data = (List<UserPhotoDo>) getIntent().getSerializableExtra(KEY_DATA);
		// Without a position extra the pager starts at the first photo.
		int position = getIntent().getIntExtra(KEY_POSITION, 0);
		adapter = new PhotoFlowAdapter(data, this);
		viewpager.setAdapter(adapter);
		viewpager.addOnPageChangeListener(this);
		viewpager.setCurrentItem(position);
		// Set directly so the first page shows its count even if no page-change event fires;
		// position 2 of 5 photos reads "3 / 5".
		tip.setText(position + 1 + " / " + adapter.getCount());
		if (adapter.getCount() < 2) tip.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Pages are 0-based and the tip is 1-based.
		tip.setText(position + 1 + " / " + adapter.getCount());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
