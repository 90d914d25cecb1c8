package com.selrono.mimi.ui.activity;

import android.app.Activity;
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

/**
 * Last step of location picking: lists the districts of the city passed in the intent. The
 * picked province, city and district are handed back through the static ids, which the calling
 * screens read and reset.
 */
public class SetCountryActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Static, so the pick outlives this screen; the calling screen reads the ids after it returns.
	 */
	public static int provinceId;
	public static int cityId;
	public static int countryId;

	ListView countrys;
	TextView title;
	View back;
	List<TxLocationDo> data;
	int province;
	int city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_location);
		// A missing extra gives 0.
		province = getIntent().getIntExtra("provinceId", 0);
		city = getIntent().getIntExtra("cityId", 0);
		initView();
		initData();
	}

	private void initView() {
		countrys = (ListView) findViewById(R.id.locations);
		back = (View) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title_name);
		findViewById(R.id.title_work).setVisibility(View.GONE);
		back.setOnClickListener(this);
		countrys.setOnItemClickListener(this);
	}

	private void initData() {
		title.setText("选择区县");
		LocationDao dao = new LocationDao(this);
		// The districts listed are the children of the city id.
		data = dao.getLocationsByFid(city);
		Log.d("Country:", JsonUtil.Object2Json(data));
		countrys.setAdapter(new LocationAdapter(this, data));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The three ids are set together, only when a district is picked.
		provinceId = province;
		cityId = city;
		// position indexes the same list the adapter shows.
		countryId = data.get(position).getLid();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back leaves the static ids as they were, so the caller sees no new pick.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TCAgent's pause and resume are paired with the activity's own.
		TCAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
