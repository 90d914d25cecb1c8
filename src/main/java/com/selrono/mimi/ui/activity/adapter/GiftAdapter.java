/*
 * Binds gift records to grid cells showing picture, name and coin price, and opens a send dialog
 * for the tapped gift. Each cell's holder carries the gift currently bound to it, which is how the
 * single click handler knows which gift, together with the fixed recipient, to pass to
 * SendGiftDialog.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.GiftDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.widget.dialog.SendGiftDialog;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

/**
 * The gift shop's grid (picture, name, price in coins); tapping a gift asks, in SendGiftDialog,
 * to send it to userDo.
 */
public class GiftAdapter extends BaseAdapter implements View.OnClickListener {

	private BaseActivity activity;
	List<GiftDo> data;
	/**
	 * Recipient passed unchanged to every dialog opened from this grid.
	 */
	private UserDo userDo;

	public GiftAdapter(BaseActivity activity, List<GiftDo> data, UserDo userDo) {
		this.activity = activity;
		this.data = data;
		this.userDo = userDo;
	}

	/**
	 * Replaces only the list reference and does not notify observers, so the caller calls
	 * notifyDataSetChanged to redraw.
	 */
	public void setData(List<GiftDo> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells.
		return data == null ? 0 : data.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_gift, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_gift = (ImageView) convertView.findViewById(R.id.iv_gift);
			viewHolder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			viewHolder.tv_gift_price = (TextView) convertView.findViewById(R.id.tv_gift_price);
			convertView.setTag(viewHolder);
			// Attached once per inflated cell; later binds only change holder.giftDo.
			convertView.setOnClickListener(this);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GiftDo giftDo = data.get(position);
		// Updated on every bind because a recycled cell must hand the click its new gift.
		viewHolder.giftDo = giftDo;
		GlideImageUtil.setPhotoFast(activity, null, giftDo.getPicUrl(), viewHolder.iv_gift, R.drawable.photo_default);
		viewHolder.tv_gift_name.setText(giftDo.getName());
		// Example: a coin value of 10 shows as 10个咪币.
		viewHolder.tv_gift_price.setText(giftDo.getCoin() + "个咪币");
		return convertView;
	}

	@Override
	public void onClick(View v) {
		GiftDo giftDo = ((ViewHolder) v.getTag()).giftDo;
		new SendGiftDialog(activity, giftDo, userDo).show();
	}

	static class ViewHolder {
		ImageView iv_gift;
		TextView tv_gift_name;
		TextView tv_gift_price;
		GiftDo giftDo;
	}
}
