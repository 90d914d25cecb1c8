/*
 * Two-level form of CityPicker with no county wheel, adding setters that select a province or a
 * city by lid. setDefProvince must run before setDefCity, because the city is looked up in the
 * citys list that loading the province fills.
 */
package com.selrono.mimi.ui.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selrono.mimi.dao.domain.TxLocationDo;

import java.util.List;

/**
 * 只选省和市的两级滚轮
 */
public class CityPickerSimple extends CityPicker {

	public CityPickerSimple(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}

	/**
	 * 按地区码选中省，并换上它的市
	 */
	public void setDefProvince(Integer lid) {
		int index = indexOf(provinces, lid);
		if (index != -1) {
			// setDefault does not fire endSelect, so loadCitys is called here to bring in this
			// province's cities.
			provincePicker.setDefault(index);
			loadCitys();
		}
	}

	/**
	 * 按地区码选中当前省下的市
	 */
	public void setDefCity(Integer lid) {
		int index = indexOf(citys, lid);
		if (index != -1) {
			cityPicker.setDefault(index);
		}
	}

	private int indexOf(List<TxLocationDo> list, Integer lid) {
		for (int i = 0; i < list.size(); i++) {
			if (lid != null && list.get(i).getLid() == lid) {
				return i;
			}
		}
		return -1;
	}
}
