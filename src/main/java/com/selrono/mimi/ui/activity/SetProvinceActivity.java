/*
 * Lists provinces from LocationDao and passes the tapped one to SetCityActivity in the provinceId
 * extra, finishing itself each time. When started with ONLY_PROVINCE_KEY true, it also stores the
 * province id in the static SetCountryActivity.provinceId and opens the city list in search_city
 * mode. That fills the pair of static ids for SearchOptionActivity to notice on resume. Otherwise
 * the city screen goes on to SetCountryActivity.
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

public class SetProvinceActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ListView provinces;
	TextView title;
	View back;
	List<TxLocationDo> data;
	boolean onlyProvince = false;
	/**
	 * Intent extra key for a boolean; when the extra is absent it reads as false.
	 */
	public static final String ONLY_PROVINCE_KEY = "opk";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_location);
		initView();
		initData();
	}

	private void initView() {
		provinces = (ListView) findViewById(R.id.locations);
		back = (View) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title_name);
		findViewById(R.id.title_work).setVisibility(View.GONE);
		back.setOnClickListener(this);
		provinces.setOnItemClickListener(this);
	}

	private void initData() {
		title.setText("选择地区");
		LocationDao dao = new LocationDao(this);
		data = dao.getProvinces();
		Log.d("Provinces:", JsonUtil.Object2Json(data));
		// Read once here, so onItemClick sees the mode the screen was started with.
		onlyProvince = getIntent().getBooleanExtra(ONLY_PROVINCE_KEY, false);
		provinces.setAdapter(new LocationAdapter(this, data));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d(SetProvinceActivity.class.getSimpleName(), "position:"
				+ position);
		if (onlyProvince) {
			// Written before the city is chosen. If the city screen is left with back, provinceId
			// stays set while cityId stays 0, so SearchOptionActivity's check, which needs both,
			// does not fire.
			SetCountryActivity.provinceId = data.get(position).getLid();
			Intent intentcity = new Intent(this, SetCityActivity.class);
			intentcity.putExtra("provinceId", data.get(position).getLid());
			intentcity.putExtra("search_city", true);
			startActivity(intentcity);
			finish();
		} else {
			Intent intent = new Intent(this, SetCityActivity.class);
			intent.putExtra("provinceId", data.get(position).getLid());
			startActivity(intent);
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
