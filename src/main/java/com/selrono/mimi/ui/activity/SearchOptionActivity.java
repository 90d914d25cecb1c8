/*
 * Edits the saved search filter. On creation it parses the JSON stored under searchOption into a
 * SearchDo and presets the location and number pickers from each nonzero field, or starts a new
 * SearchDo when none comes back. Submitting copies every picker into that object, stores it as
 * JSON along with the raw income figure, returns RESULT_OK and finishes. Cancel and the back key
 * go through exit, which asks before leaving only when onResume has seen both static ids on
 * SetCountryActivity set by a location pick.
 */
package com.selrono.mimi.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.SearchDo;
import com.selrono.mimi.ui.activity.widget.CityPickerSimple;
import com.selrono.mimi.ui.activity.widget.NumPicker;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.PropertiesUtil;

public class SearchOptionActivity extends BaseActivity implements View.OnClickListener{

	NumPicker minAge, maxAge, minHeight, maxHeight, income;
	CityPickerSimple locate;
	SearchDo search;
	LocationDao locationDao;
	PropertiesUtil prop;
	/**
	 * Set only in onResume. exit reads it to decide whether to show the confirm dialog.
	 */
	private boolean IsChanged = false;
	private Display display;
	private LinearLayout commBg;
	Button submit, back;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.aus_search_option_new);
		initView();
		initData();
	}

	private void initView(){
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay(); 
		commBg = (LinearLayout) findViewById(R.id.search_bg);
		locate = (CityPickerSimple) findViewById(R.id.citypicker);
		minAge = (NumPicker) findViewById(R.id.np_minage);
		maxAge = (NumPicker) findViewById(R.id.np_maxage);
		minHeight = (NumPicker) findViewById(R.id.np_mintall);
		maxHeight = (NumPicker) findViewById(R.id.np_maxtall);
		income = (NumPicker) findViewById(R.id.np_income);
		submit = (Button) findViewById(R.id.ok);
		back = (Button) findViewById(R.id.cancle);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		// Panel width is 85% of the display width, truncated to int: a 1080-pixel display gives
		// 918.
		commBg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
	}
	private void initData() {
		locationDao = new LocationDao(this);
		prop = PropertiesUtil.getInstance();
		search = JsonUtil.Json2T(prop.getString(PropertiesUtil.SpKey.searchOption, null),
				SearchDo.class);
		if (search != null) {
			System.out.println("初始化SearchDo:" + search.toString());
			// The city default is applied only inside the province check, so a city is never
			// preset without its province.
			if (NumericUtil.isNotNullOr0(search.getLocate())){
				locate.setDefProvince(search.getLocate());
				if (NumericUtil.isNotNullOr0(search.getCity()))
				locate.setDefCity(search.getCity());
			}
			if (NumericUtil.isNotNullOr0(search.getMinAge()))
				minAge.setDefNum(Integer.valueOf(search.getMinAge()));
			if (NumericUtil.isNotNullOr0(search.getMaxAge()))
				maxAge.setDefNum(Integer.valueOf(search.getMaxAge()));
			if (NumericUtil.isNotNullOr0(search.getMinHeight()))
				minHeight.setDefNum(search.getMinHeight());
			if (NumericUtil.isNotNullOr0(search.getMaxHeight()))
				maxHeight.setDefNum(search.getMaxHeight());
			// The stored income level only gates this step. The picker is preset from the raw
			// amount that submit saved under definiteSearchIncome, falling back to 6000.
			if (NumericUtil.isNotNullOr0(search.getIncome())){
				String definteIncome = prop.getString(PropertiesUtil.SpKey.definiteSearchIncome,
					"6000");
				income.setDefNum(Integer.valueOf(definteIncome));}
		} else {
			search = new SearchDo();
			// Defaults to the opposite sex: a user sex of 1 gives 2, and any other value gives 1.
			search.setSex(F.user.getSex() == 1 ? (byte) 2 : (byte) 1);
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both ids are reset to 0 right away, so one pick marks the form changed only once.
		if (SetCountryActivity.provinceId > 0 & SetCountryActivity.cityId > 0){
			SetCountryActivity.provinceId = 0;
			SetCountryActivity.cityId = 0;
			IsChanged = true;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ok:
			submit();
			break;
		case R.id.cancle:
			exit();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed. For other keys this returns false without calling super.
		boolean handle=false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			handle=true;
			break;
		default:
			break;
		}
		return handle;
	}

	private void submit() {
		if (search != null) {
			search.setLocate(locate.getProvince_code());
			search.setCity(locate.getCity_code());
			// Ages are narrowed to byte, so only values from -128 to 127 survive unchanged.
			search.setMinAge(Integer.valueOf(minAge.getChooseNum()).byteValue());
			search.setMaxAge(Integer.valueOf(maxAge.getChooseNum()).byteValue());
			search.setMinHeight(Integer.valueOf(minHeight.getChooseNum()));
			search.setMaxHeight(Integer.valueOf(maxHeight.getChooseNum()));
			// Income is stored as a level from 1 to 5, not as the amount. The amount is saved
			// separately below so initData can restore the picker.
			search.setIncome(getIncomelevel(
			Integer.valueOf(income.getChooseNum())).byteValue());
			System.out.println("修改后的SearchDo:" + search.toString());
			prop.setString(PropertiesUtil.SpKey.definiteSearchIncome, 
					income.getChooseNum());
			prop.setString(PropertiesUtil.SpKey.searchOption, 
					JsonUtil.Object2Json(search));
		}
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Buckets an amount: below 2000 gives 1, 2000–4999 gives 2, 5000–9999 gives 3, 10000–19999
	 * gives 4, and 20000 and up gives 5. For example, 7500 lands in 5000–9999 and gives 3, and
	 * negative amounts give 1.
	 */
	private Integer getIncomelevel(int income) {
		return income < 2000 ? 1 : (income >= 2000 && income < 5000) ? 2
				: (income >= 5000 && income < 10000) ? 3
						: (income >= 10000 && income < 20000) ? 4
								: income >= 20000 ? 5 : 1;
	}

	private boolean isChanged() {
		return false;
	}

	private void exit() {
		if (IsChanged) {
			// The submit button saves and finishes just like the main OK button. The leave button
			// finishes without saving.
			showConfirmDialog(null, "您编辑的信息尚未提交，是否选择继续离开？", "提交", "离开",true,new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.ok:
						submit();
						break;
					case R.id.cancle:
						finish();
						break;
					default:
						break;
					}		
				}
			});
			
		} else {
			finish();
		}
	}

}
