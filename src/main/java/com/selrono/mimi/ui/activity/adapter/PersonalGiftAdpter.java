/*
 * Binds received-gift records to cells showing picture, name and count, loading each picture
 * through GlideImageUtil with photo_default passed along. Cells are recycled through a holder
 * stored as the view's tag, and no click handling is attached.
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
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

/**
 * The gifts a profile's user has received (picture, name, count), in the profile's GalleryFlow
 * strip. A null list reads as empty.
 */
public class PersonalGiftAdpter extends BaseAdapter {

	private BaseActivity activity;
	List<GiftDo> data;

	public PersonalGiftAdpter(BaseActivity activity, List<GiftDo> data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Only getCount guards against a null list; getItem and getView index it directly, so they
		// rely on being asked only for positions below this count.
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
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_personal_gift, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_gift = (ImageView) convertView.findViewById(R.id.iv_gift);
			viewHolder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			viewHolder.tv_gift_count = (TextView) convertView.findViewById(R.id.tv_gift_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GiftDo giftDo = data.get(position);
		// Every bind sets the picture, name and count again, so a recycled cell shows nothing of
		// its previous gift.
		GlideImageUtil.setPhotoFast(activity, null, giftDo.getPicUrl(), viewHolder.iv_gift, R.drawable.photo_default);
		viewHolder.tv_gift_name.setText(giftDo.getName());
		// Example: a count of 3 shows as x3.
		viewHolder.tv_gift_count.setText("x" + giftDo.getCount());
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_gift;
		TextView tv_gift_name;
		TextView tv_gift_count;
	}
}
