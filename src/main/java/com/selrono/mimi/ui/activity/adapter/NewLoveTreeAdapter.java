/*
 * Binds LoveTreeDo entries to lovetree_list_item rows. Each row shows the user's nick, the entry
 * text, province and city names, a screen-wide square photo and a button whose label depends on
 * the user's sex. The button carries its entry as tag and this adapter as listener, so onClick can
 * open the chat screen for that entry's user. Nothing is shown until setData supplies a list,
 * since getCount returns 0 while it is null.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.LoveTreeDo;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.ScreenUtil;

import java.util.List;

public class NewLoveTreeAdapter extends BaseAdapter implements View.OnClickListener {

	private List<LoveTreeDo> list;
	private Context activity;
	private LocationDao locationDao;

	public NewLoveTreeAdapter(Context activity) {
		this.activity = activity;
		// Built once here and reused by getView to turn province and city codes into names.
		this.locationDao = new LocationDao(activity);
	}

	public void setData(List<LoveTreeDo> list) {
		this.list = list;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.submit:
			// The tag, set in getView, is the row's LoveTreeDo; its user goes to ChatActivity
			// under the extra key kf.
			LoveTreeDo list = (LoveTreeDo) arg0.getTag();
			Intent msg = new Intent(activity, ChatActivity.class);
			msg.putExtra("kf", list.getUser());
			activity.startActivity(msg);
			break;
		}

	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = ((LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lovetree_list_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name_age=(TextView)convertView.findViewById(R.id.tv_name_age);
			viewHolder.tv_city=(TextView)convertView.findViewById(R.id.tv_city);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.face_big);
			viewHolder.icon =(CircularImage) convertView.findViewById(R.id.icon);
			viewHolder.btn = (Button) convertView.findViewById(R.id.submit);
			viewHolder.content = (TextView)convertView.findViewById(R.id.textItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LoveTreeDo data = list.get(position);
		
		viewHolder.tv_name_age.setText(data.getUser().getNick());
		viewHolder.content.setText(data.getContent());
		
		// 设置地址城市
		if (data.getUser().getProCode() != null) {
			// Province name and city name are joined with no separator. Only the province code is
			// tested for null; the city code is looked up as is.
			viewHolder.tv_city.setText(locationDao
					.getLocation(data.getUser().getProCode()).getName()
					+ locationDao.getLocation(data.getUser().getCityCode())
							.getName());
		} else {
			viewHolder.tv_city.setText("");
		}
		
		// Both width and height are set to the screen width on every bind, making the photo a
		// square across the screen, e.g. 1080 by 1080 when the width is 1080.
		ViewGroup.LayoutParams para = viewHolder.image.getLayoutParams();
		para.width=para.height=ScreenUtil.getScreenWidth(activity);

		viewHolder.image.setLayoutParams(para);
		ImageUtil.setImageFast(data.getPhoto(), viewHolder.image,ImageUtil.PhotoType.BIG);

		// With a null sex the button gets the layout's neutral label, so a recycled row does not
		// keep the previous item's.
		if (data.getUser().getSex() !=null) {
			// A sex of 1 gets the label addressing him; any other non-null value gets the one
			// addressing her.
			if (data.getUser().getSex() == 1) {
				viewHolder.btn.setText("与他相亲");
			} else {
				viewHolder.btn.setText("与她相亲");
			}
		} else {
			viewHolder.btn.setText("和TA相亲");
		}
		viewHolder.btn.setTag(data);
		viewHolder.btn.setOnClickListener(this);

		return convertView;
	}

	 /**
	  * Caches the row's child views in the row's tag, so findViewById runs only when a row is
	  * first inflated.
	  */
	 class ViewHolder {
		ImageView image;
		CircularImage icon;
		TextView tv_name_age;
		TextView tv_city;
		TextView content;
		Button btn;
	}
}
