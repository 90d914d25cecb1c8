/*
 * Binds selector options to the platform's checked list-item layout, showing each option's value
 * and ticking it when its selected flag is set.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrono.mimi.dao.SelectorDo;

import java.util.List;

/**
 * 选项列表：每行一个选项的文字，选中的打勾
 */
public class ItemSelectorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SelectorDo> data;

	public ItemSelectorAdapter(Activity activity, List<SelectorDo> data) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// That platform layout's root is a CheckedTextView, which is why the view itself is
			// cast below without a lookup.
			convertView = inflater.inflate(android.R.layout.simple_list_item_checked, parent, false);
		}
		CheckedTextView item = (CheckedTextView) convertView;
		item.setText(data.get(position).getValue());
		// The tick is read from the data on every bind, so changing isSelected and then notifying
		// the adapter is what updates it.
		item.setChecked(data.get(position).isSelected());
		return convertView;
	}
}
