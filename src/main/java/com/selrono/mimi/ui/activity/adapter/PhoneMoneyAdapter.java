/*
 * Lists purchase records, each row showing a masked phone number in brackets and the purchase
 * time. getView reuses rows through a holder and, depending on the number's length, either fills
 * both fields or clears both. setData only swaps the list reference, so a redraw still needs
 * notifyDataSetChanged.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PreferentialBuyDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.DateUtil;

import java.util.List;

public class PhoneMoneyAdapter extends BaseAdapter {
	private BaseActivity activity;
	private LayoutInflater inflater;
	List<PreferentialBuyDo> data;

	public PhoneMoneyAdapter(BaseActivity activity, List<PreferentialBuyDo> users) {
		this.activity = activity;
		data = users;

		inflater = LayoutInflater.from(activity);
	}

	public void setData(List<PreferentialBuyDo> users) {
		this.data = users;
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
	private class ViewHolder {
		TextView buy_time;
		TextView phonenumber;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sendphonemoney_item, null);
			holder.phonenumber = (TextView) convertView.findViewById(R.id.phone_number);
			holder.buy_time=(TextView)convertView.findViewById(R.id.buy_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PreferentialBuyDo buydo=data.get(position);
		String phonenum=buydo.getPhone();
		// Shorter numbers clear the row, so a recycled row does not show its previous number and
		// time.
		if(phonenum!=null&&!phonenum.isEmpty()&&phonenum.length()>=10){
			// keep the first three and the last digits, mask the middle
			String dlevel=phonenum.substring(0,phonenum.length()-phonenum.substring(3).length());
			// Everything from index 8 on is kept. An 11-character number such as 12345678901
			// becomes 123*****901, and a 10-character number keeps only its last two digits.
			String level=phonenum.substring(8);
			phonenum=dlevel+"*****"+level;
			holder.phonenumber.setText("["+phonenum+"]");
			// The first five characters of the formatted time are dropped before it is shown.
			holder.buy_time.setText(DateUtil.longToStrng(buydo.getCtime()).substring(5));
		} else {
			holder.phonenumber.setText("");
			holder.buy_time.setText("");
		}

		return convertView;
	}

}
