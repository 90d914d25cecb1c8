/*
 * Builds a row of equal-width wheels for province, city and, optionally, county, filled from
 * LocationDao, with each level's rows fetched by the parent's lid. The constructor fills the
 * province wheel and calls loadCitys, which in turn calls loadCounys. After that, releasing the
 * province wheel reloads the cities and releasing the city wheel reloads the counties.
 * provinceIndex and cityIndex hold the last loaded positions, so releasing a wheel on the same row
 * does not query again. The getters read the lists at the wheels' current positions.
 */
package com.selrono.mimi.ui.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.TxLocationDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级滚轮，数据来自本地地区表；换省时重载市，换市时重载区
 */
public class CityPicker extends LinearLayout {

	protected LocationDao locationDao;
	protected ScrollerNumberPicker provincePicker;
	protected ScrollerNumberPicker cityPicker;
	protected ScrollerNumberPicker counyPicker;
	protected List<TxLocationDo> provinces;
	protected List<TxLocationDo> citys = new ArrayList<TxLocationDo>();
	protected List<TxLocationDo> counys = new ArrayList<TxLocationDo>();
	/**
	 * -1 never equals a wheel position, so the first loadCitys call from the constructor always
	 * loads; loadCitys sets cityIndex back to -1 for the same reason.
	 */
	private int provinceIndex = -1;
	private int cityIndex = -1;

	public CityPicker(Context context, AttributeSet attrs) {
		this(context, attrs, true);
	}

	protected CityPicker(Context context, AttributeSet attrs, boolean withCouny) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		locationDao = new LocationDao(context);
		provincePicker = addPicker(context);
		cityPicker = addPicker(context);
		// Passing false leaves counyPicker null; loadCounys and getCouny_code both check for that.
		if (withCouny) {
			counyPicker = addPicker(context);
		}
		provinces = locationDao.getProvinces();
		provincePicker.setData(names(provinces));
		loadCitys();

		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				loadCitys();
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				loadCounys();
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	private ScrollerNumberPicker addPicker(Context context) {
		ScrollerNumberPicker picker = new ScrollerNumberPicker(context);
		// Width 0 with weight 1 splits the row equally, so each wheel gets a half or a third of
		// the width.
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private ArrayList<String> names(List<TxLocationDo> locations) {
		ArrayList<String> names = new ArrayList<String>();
		for (TxLocationDo location : locations) {
			names.add(location.getName());
		}
		return names;
	}

	/**
	 * 选中的省变了才重载它的市，市回到第一项
	 */
	protected void loadCitys() {
		if (provincePicker.getSelected() == provinceIndex) {
			return;
		}
		provinceIndex = provincePicker.getSelected();
		TxLocationDo province = selectedOf(provinces, provincePicker);
		citys = province == null ? new ArrayList<TxLocationDo>()
				: locationDao.getLocationsByFid(province.getLid());
		// setData puts the city wheel back on row 0, so selectedOf(citys, cityPicker) stays in
		// range for the new list.
		cityPicker.setData(names(citys));
		cityIndex = -1;
		loadCounys();
	}

	protected void loadCounys() {
		if (counyPicker == null || cityPicker.getSelected() == cityIndex) {
			return;
		}
		cityIndex = cityPicker.getSelected();
		TxLocationDo city = selectedOf(citys, cityPicker);
		counys = city == null ? new ArrayList<TxLocationDo>()
				: locationDao.getLocationsByFid(city.getLid());
		counyPicker.setData(names(counys));
	}

	private TxLocationDo selectedOf(List<TxLocationDo> list, ScrollerNumberPicker picker) {
		// The wheel shows names(list) of this same list, so its position indexes the list; an
		// empty list gives null instead of an index error.
		return list.isEmpty() ? null : list.get(picker.getSelected());
	}

	/**
	 * 省名加市名，与各页面按地区码显示的一致
	 */
	public String getCityStr() {
		TxLocationDo province = selectedOf(provinces, provincePicker);
		TxLocationDo city = selectedOf(citys, cityPicker);
		// The two names are joined with no separator, and a missing part adds nothing, so an empty
		// province table gives "".
		return (province == null ? "" : province.getName()) + (city == null ? "" : city.getName());
	}

	public Integer getProvince_code() {
		TxLocationDo province = selectedOf(provinces, provincePicker);
		return province == null ? null : province.getLid();
	}

	public Integer getCity_code() {
		TxLocationDo city = selectedOf(citys, cityPicker);
		return city == null ? null : city.getLid();
	}

	/**
	 * 选中的市下没有区时为 0（未设置）
	 */
	public Integer getCouny_code() {
		TxLocationDo couny = counyPicker == null ? null : selectedOf(counys, counyPicker);
		if (couny == null) {
			// A city with no counties gives 0 here, and so does any selected city in
			// CityPickerSimple, which has no county wheel; null only when no city is selected.
			return getCity_code() == null ? null : 0;
		}
		return couny.getLid();
	}
}
