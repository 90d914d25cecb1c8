/*
 * Lists price options for purchase in a ListView, with a single row marked by a check image. The
 * price text and description layout change with the type of the hosting activity, or with whether
 * a fragment was passed. Selection state is shared across getView calls and clicks in three
 * fields. checkPosition is the selected index, preCheck is the check view currently shown as
 * checked, and sellPriceDo is the selected item. getSellPriceDo returns the selected item, or the
 * first item if no selection has been recorded.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.SellPriceDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyMessengerActivity;
import com.selrono.mimi.ui.activity.BuyMiCoinActivity;
import com.selrono.mimi.ui.activity.BuyPrivilegeActivity;
import com.selrono.mimi.ui.activity.BuyVipActivity;
import com.selrono.mimi.ui.fragment.ServiceFragment;

import java.util.List;

public class PriceAdapter extends BaseAdapter {

	List<SellPriceDo> data;
	private LayoutInflater inflater;
	private BaseActivity activity;
	private ServiceFragment fragment;
	SellPriceDo sellPriceDo;
	/**
	 * Set only through setMiCoinPosition, which also moves the selection to this index.
	 */
	int miCoinPosition = 0;
	ImageView preCheck;
	/**
	 * Index of the checked row. It defaults to 0, so the first option starts checked.
	 */
	int checkPosition = 0;

	public PriceAdapter(BaseActivity activity, ServiceFragment fragment,
			List<SellPriceDo> data) {
		this.activity = activity;
		this.fragment = fragment;
		this.data = data;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * This constructor leaves fragment null. For a host that is not one of the checked activities,
	 * the description block in getView then depends on passing a fragment.
	 */
	public PriceAdapter(BaseActivity activity, List<SellPriceDo> data) {
		this.activity = activity;
		this.data = data;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * This only swaps the list reference and does not call notifyDataSetChanged.
	 */
	public void setData(List<SellPriceDo> messList) {
		this.data = messList;
	}

	/**
	 * Setting checkPosition here makes the row at this index show as checked on the next getView.
	 * Binding that row also records its item as sellPriceDo.
	 */
	public void setMiCoinPosition(int miCoinPosition) {
		this.miCoinPosition = miCoinPosition;
		checkPosition = miCoinPosition;
	}

	public SellPriceDo getSellPriceDo() {
		// If no row was bound at checkPosition or clicked, it falls back to the first item. An
		// empty list then throws IndexOutOfBoundsException.
		return sellPriceDo == null ? data.get(0) : sellPriceDo;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Standard view-holder recycling: child views are looked up once per inflated row and
		// cached in the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_price_list, null);

			holder.tv_vip_name = (TextView) convertView
					.findViewById(R.id.tv_vip_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.vip_check = (ImageView) convertView
					.findViewById(R.id.vip_check);
			holder.rl_vip = (RelativeLayout) convertView
					.findViewById(R.id.rl_vip);
			holder.ll_desc = (LinearLayout) convertView
					.findViewById(R.id.ll_desc);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_average = (TextView) convertView
					.findViewById(R.id.tv_average);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SellPriceDo priceDo = data.get(position);
		holder.tv_vip_name.setText(priceDo.getName());
		// 判断当前页面
		if (activity instanceof BuyMiCoinActivity) {
			holder.tv_price.setText(priceDo.getPrice() + "元");
			holder.ll_desc.setVisibility(View.GONE);
			if (priceDo.getContent() == null) {
				holder.tv_desc.setVisibility(View.GONE);
			} else {
				holder.tv_desc.setVisibility(View.VISIBLE);
				holder.tv_desc.setText(priceDo.getContent());
			}
		} else if (activity instanceof BuyMessengerActivity) {
			// For BuyMessengerActivity, the price is shown as a whole number of 咪币. The cast
			// truncates, so 30.9 is shown as 30个咪币.
			holder.tv_price.setText(String.valueOf((int) priceDo.getPrice())
					+ "个咪币");
			holder.ll_desc.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = holder.tv_vip_name.getLayoutParams();
			// Layout params take raw pixels, so this width is 120 px whatever the screen density.
			params.width = 120;
			holder.tv_vip_name.setLayoutParams(params);
			if (priceDo.getContent() == null) {
				holder.tv_desc.setVisibility(View.GONE);
			} else {
				holder.tv_desc.setVisibility(View.VISIBLE);
				holder.tv_desc.setBackground(activity.getResources().getDrawable(R.drawable.button_sayhello_bg));
				holder.tv_desc.setTextColor(activity.getResources().getColor(R.color.redTextColor));
				holder.tv_desc.setText(priceDo.getContent());
			}
		} else {	
			holder.tv_price.setText(priceDo.getPrice() + "元");
			holder.tv_desc.setVisibility(View.GONE);
			if (activity instanceof BuyPrivilegeActivity) {
				if (priceDo.getContent() == null) {
					holder.ll_desc.setVisibility(View.GONE);
				} else {
					holder.ll_desc.setVisibility(View.VISIBLE);
					holder.tv_average.setText(priceDo.getContent());
				}
			} else if(activity instanceof BuyVipActivity || fragment!=null){
				if (priceDo.getContent() == null) {
					holder.ll_desc.setVisibility(View.GONE);
				} else {
					holder.ll_desc.setVisibility(View.VISIBLE);
					holder.tv_average.setText(priceDo.getContent());
				}
			}
		}
		// Binding the selected row records its check view and item. This lets getSellPriceDo and
		// the next click see the current selection.
		if (checkPosition == position) {
			preCheck = holder.vip_check;
			sellPriceDo = priceDo;
		}
		holder.rl_vip.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// On a click, the tapped row's item becomes the selection. The previously checked
				// image is reset, and this row's check view becomes preCheck.
				sellPriceDo = priceDo;
				checkPosition = position;
				if (preCheck != null)
					preCheck.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.check_p_n));
				holder.vip_check.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.check_p));
				preCheck = holder.vip_check;
			}
		});
		// The check image is set on every bind, so a recycled row shows the state for its new
		// position rather than its old one.
		@SuppressWarnings("deprecation")
		Drawable draw = checkPosition == position ? activity.getResources()
				.getDrawable(R.drawable.check_p) : activity.getResources()
				.getDrawable(R.drawable.check_p_n);
		holder.vip_check.setImageDrawable(draw);
		// Binding row 0 also points preCheck at row 0's check view, after the checkPosition block
		// above has run.
		if (position == 0) {
			preCheck = holder.vip_check;
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_vip_name;
		TextView tv_price;
		TextView tv_desc;
		TextView tv_average;
		ImageView vip_check;
		RelativeLayout rl_vip;
		LinearLayout ll_desc;
	}
}
