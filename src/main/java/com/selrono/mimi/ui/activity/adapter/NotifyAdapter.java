/*
 * Lists online notifications as rows that show a time, an avatar and a text, and loads the
 * sender's personal info when a row is tapped. getView binds each OnlineNotifyDo to a recycled row
 * and stores it as the tag of the row layout. onClick reads that tag back to get the user id.
 * setData only swaps the list reference, so the rows redraw only after notifyDataSetChanged is
 * called from outside.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.OnlineNotifyDo;
import com.selrono.mimi.net.task.PersonalInfoTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.Collections;
import java.util.List;

public class NotifyAdapter extends BaseAdapter implements View.OnClickListener{
	public static final String TEXT = "txt";
	public static final String RICH = "rich";
	private LayoutInflater inflater;
	private BaseActivity activity;

	List<OnlineNotifyDo> data;

	public NotifyAdapter(BaseActivity activity, List<OnlineNotifyDo> users) {
		this.activity = activity;
		data = users;
		// Collections.reverse works in place, so the caller's own list also changes order. Lists
		// passed later through setData are not reversed.
		Collections.reverse(data);
		inflater = LayoutInflater.from(activity);
	}

	public void setData(List<OnlineNotifyDo> messList) {
		this.data = messList;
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
		TextView time;
		ImageView iv_face;
		TextView tv_txt;
		RelativeLayout rLayout;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_online_remind, null);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
			holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_text);
			holder.rLayout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			// The holder is kept on the row view so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OnlineNotifyDo notifyDo = data.get(position);
		holder.time.setText(DateUtil.longToStrng(notifyDo.getCtime()));
		// With a null avatar the default image is shown, so a recycled row does not keep the
		// previous user's face.
		if(notifyDo.getUseravatar()!=null){
			GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), notifyDo.getUseravatar(), holder.iv_face,
					R.drawable.photo_default); 
		} else {
			holder.iv_face.setImageResource(R.drawable.photo_default);
		}
		holder.tv_txt.setText(notifyDo.getTxt());
		// The notification is stored on the clickable layout so onClick can recover it. It is
		// reset on every bind, so a recycled row always points at its current item.
		holder.rLayout.setTag(notifyDo);
		holder.rLayout.setOnClickListener(this);
		return convertView;
	}


	@Override
	public void onClick(View v) {
		OnlineNotifyDo user = (OnlineNotifyDo) v.getTag();
		switch (v.getId()) {
		case R.id.rl_layout:
			PersonalInfoTask infoTask = new PersonalInfoTask(activity);
			// The boxed user id is narrowed with intValue, so a null id throws here.
			infoTask.request(user.getUserid().intValue());
			break;
		}
	}
}
