/*
 * Binds location records to single-line text rows showing each name.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrono.mimi.dao.domain.TxLocationDo;

import java.util.List;

/**
 * 地区列表：每行一个地名
 */
public class LocationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TxLocationDo> data;

	public LocationAdapter(Activity activity, List<TxLocationDo> data) {
		this.data = data;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the record's lid rather than the position, so item-click callbacks receive the
		// location id as their id argument.
		return data.get(position).getLid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// simple_list_item_1's root is a TextView, so the new or recycled view is cast and
			// filled directly.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(data.get(position).getName());
		return convertView;
	}
}
