/*
 * Shows a user's photos as rounded images loaded from their URLs, with a tip view that appears
 * only for photos whose state is -1. Rows are recycled through a holder kept in the view tag.
 * getItem returns null, so callers must work from their own list by position.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

public class PersonInfoGalleryAdpter extends BaseAdapter {
	
	private Activity activity;
	List<UserPhotoDo> data;

	public PersonInfoGalleryAdpter(Activity activity,List<UserPhotoDo> data){
		this.activity = activity;
		this.data = data;
	}

	public void setData(List<UserPhotoDo> data) {
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		ViewHolder viewHolder;
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.aus_personal_info_gallery_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (RoundedCornerImageView) convertView.findViewById(R.id.image);
			viewHolder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
			// Roundness is set only at inflation because a recycled row keeps it.
			viewHolder.image.setRoundness(5);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}	
		UserPhotoDo photoDo = data.get(position);
		// Only a state of exactly -1 shows the tip. Null or any other value hides it, which also
		// clears a tip left over on a recycled row.
		if(photoDo.getState()!=null){
			if(photoDo.getState()==-1){
				viewHolder.tv_tip.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_tip.setVisibility(View.GONE);
			}			
		}else{
			viewHolder.tv_tip.setVisibility(View.GONE);
		}
		// The photo loads with a null transform, and default_avatar is passed for both drawable
		// arguments.
		GlideImageUtil.setPhotoFast(activity, null, photoDo.getPhotoUrl(), viewHolder.image, R.drawable.default_avatar, R.drawable.default_avatar);
		return convertView;
	}

	static class ViewHolder {
		RoundedCornerImageView image;
		TextView tv_tip;
	}

}
