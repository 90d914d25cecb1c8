/*
 * Lists the cities under the province id passed in the provinceId extra and handles a tap in one
 * of two ways. With the search_city extra true, it writes the tapped city's id into the static
 * SetCountryActivity.cityId and finishes; SearchOptionActivity checks that value on resume.
 * Otherwise it opens SetCountryActivity with both ids as extras and finishes. Pause and resume are
 * reported to TCAgent.
 */
package com.selrono.mimi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.TxLocationDo;
import com.selrono.mimi.ui.activity.adapter.LocationAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class SetCityActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ListView citys;
	TextView title;
	View back;
	List<TxLocationDo> data;
	boolean search_city = false;
	int provinceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_location);
		search_city = getIntent().getBooleanExtra("search_city", false);
		// With no extra, provinceId is 0, and the list is whatever getLocationsByFid returns for
		// 0.
		provinceId = getIntent().getIntExtra("provinceId", 0);
		initView();
		initData();
	}

	private void initView() {
		citys = (ListView) findViewById(R.id.locations);
		back = (View) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title_name);
		findViewById(R.id.title_work).setVisibility(View.GONE);
		back.setOnClickListener(this);
		citys.setOnItemClickListener(this);
	}

	private void initData() {
		title.setText("选择城市");
		LocationDao dao = new LocationDao(this);
		data = dao.getLocationsByFid(provinceId);
		Log.d("City:", JsonUtil.Object2Json(data));
		citys.setAdapter(new LocationAdapter(this, data));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (search_city) {
			// Only cityId is set here. SetProvinceActivity already set provinceId before opening
			// this screen in search mode.
			SetCountryActivity.cityId = data.get(position).getLid();
			finish();
		} else {
			Log.d(SetProvinceActivity.class.getSimpleName(), "position:"
					+ position);
			Intent intent = new Intent(this, SetCountryActivity.class);
			intent.putExtra("provinceId",provinceId);
			intent.putExtra("cityId", data.get(position).getLid());
			startActivity(intent);
			// Finishing after starting the next screen keeps this picker off the back stack.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
