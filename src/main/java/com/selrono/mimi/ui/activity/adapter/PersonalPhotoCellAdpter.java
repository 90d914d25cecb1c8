/*
 * Shows the user's own photos in a grid with one extra trailing cell, and deletes a photo when its
 * delete button is tapped. getView binds photos by position and prefers a local file thumbnail
 * over the remote URL. onClick reads the photo from the delete view's tag and hands it to
 * DelPhotoTask. setIsShowDelete switches delete buttons on or off for all photo cells and triggers
 * a redraw.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.net.task.DelPhotoTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

public class PersonalPhotoCellAdpter extends BaseAdapter implements View.OnClickListener{
	
	private BaseActivity activity;
	List<UserPhotoDo> data;
	private boolean isShowDelete;
	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		notifyDataSetChanged();
	}

	public PersonalPhotoCellAdpter(BaseActivity activity,List<UserPhotoDo> data){
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The count is one more than the number of photos. With 3 photos, positions 0 to 2 are
		// photos and position 3 is the extra cell. An empty list still yields that single cell.
		return data.size()+1;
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
		final FunViewHolder viewHolder;
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.aus_personal_photo_cell, null);
			viewHolder = new FunViewHolder();
			viewHolder.image = (RoundedCornerImageView) convertView.findViewById(R.id.image);
			viewHolder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
			viewHolder.image.setRoundness(20);
			viewHolder.delete = convertView.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (FunViewHolder) convertView.getTag();
		}	
		// Visibility is reset from isShowDelete on every bind, so recycled cells follow the
		// current mode.
		viewHolder.delete.setVisibility(isShowDelete?View.VISIBLE:View.GONE);
		viewHolder.delete.setOnClickListener(this);
		
		// The extra cell shows trans_bg with the tip hidden, and its delete view is hidden again,
		// overriding the line above. Any tag it already holds stays, but the view cannot be tapped
		// while it is hidden.
		if(position == data.size()){
			viewHolder.image.setImageResource(R.drawable.trans_bg);
			viewHolder.delete.setVisibility(View.GONE);
			viewHolder.tv_tip.setVisibility(View.GONE);
		}else{
			UserPhotoDo photo = data.get(position);
			// This tag is how onClick learns which photo the button belongs to.
			viewHolder.delete.setTag(photo);
			if(photo.getState()!=null){
				if(photo.getState()==-1){
					viewHolder.tv_tip.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tv_tip.setVisibility(View.GONE);
				}			
			}else{
				viewHolder.tv_tip.setVisibility(View.GONE);
			}
			// When the local path is non-blank, the image is decoded from disk with 1024*160
			// (163840) passed to getThumbnailBitMap. The URL is used only when there is no local
			// path.
			if(StringUtil.isNotBlank(photo.getPhotoLocal())){
				viewHolder.image.setImageBitmap(ImageUtil.getThumbnailBitMap(photo.getPhotoLocal(), 1024*160));
			}else{
				GlideImageUtil.setPhotoFast(activity, null,photo.getPhotoUrl(),viewHolder.image,R.drawable.default_avatar,R.drawable.default_avatar);
			}
		}
		return convertView;
	}

	static class FunViewHolder {
		RoundedCornerImageView image;
		View delete;
		TextView tv_tip;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			UserPhotoDo photo = (UserPhotoDo) v.getTag();
			DelPhotoTask task = new DelPhotoTask(activity);
			// This only starts the request. The adapter itself does not remove the photo from its
			// list.
			task.request(photo);
			break;

		default:
			break;
		}
	}

}
