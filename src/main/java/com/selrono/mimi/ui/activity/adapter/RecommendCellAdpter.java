/*
 * Binds a list in which each row shows three recommended users side by side, each with a photo, an
 * age label and a heart button. getView reads users in groups of three from the shared list and
 * stores each user, and each heart icon, as tags on the clickable views. One onClick serves all
 * six clickable views of a row and tells them apart by view id. Photo taps open the profile
 * screen. Heart taps go through HeartTask, which sends a heart once and records it in
 * PropertiesUtil, so later binds draw the filled icon.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.ChatService;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.List;

public class RecommendCellAdpter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Flat list of users, where row r uses entries 3r, 3r+1 and 3r+2. setData only swaps the
	 * reference, so the list redraws only after notifyDataSetChanged is called.
	 */
	List<UserDo>		data;
	PropertiesUtil		prop		= PropertiesUtil.getInstance();
	private BaseActivity activity;

	public RecommendCellAdpter(BaseActivity activity,List<UserDo> data){
		this.activity		= activity;
		this.data			= data;
	}

	public void setData(List<UserDo> data) {
		this.data		= data;
	}
	
	@Override
	public int getCount() {
		// Integer division counts full groups of three only. With 10 users there are 3 rows and
		// the tenth user is not shown; a null list gives 0 rows.
		return data==null?0:data.size()/3;
	}

	@Override
	public Object getItem(int position) {
		// A row holds three users, so there is no single object for it to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Views are inflated and looked up only for a new row. A recycled row reuses the holder
		// kept in its tag, so every value set below must be set on each bind, or values from the
		// row it last showed would stay.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.aus_recommend_cell, null);
			viewHolder  = new ViewHolder();
			viewHolder.image1		   = (RoundedCornerImageView)convertView.findViewById(R.id.image1);
			viewHolder.image1.setRoundness(5.0f);
			viewHolder.age1 		   = (TextView)convertView.findViewById(R.id.age1);
			viewHolder.heart1          = (ImageView)convertView.findViewById(R.id.heart1);
			viewHolder.heart1_layout   = (RelativeLayout)convertView.findViewById(R.id.heart1_layout);
			viewHolder.image2		   = (RoundedCornerImageView)convertView.findViewById(R.id.image2);
			viewHolder.image2.setRoundness(5.0f);
			viewHolder.age2 		   = (TextView)convertView.findViewById(R.id.age2);
			viewHolder.heart2          = (ImageView)convertView.findViewById(R.id.heart2);
			viewHolder.heart2_layout   = (RelativeLayout)convertView.findViewById(R.id.heart2_layout);
			viewHolder.image3		   = (RoundedCornerImageView)convertView.findViewById(R.id.image3);
			viewHolder.image3.setRoundness(5.0f);
			viewHolder.age3 		   = (TextView)convertView.findViewById(R.id.age3);
			viewHolder.heart3          = (ImageView)convertView.findViewById(R.id.heart3);
			viewHolder.heart3_layout   = (RelativeLayout)convertView.findViewById(R.id.heart3_layout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Log.d("TAG", getCount()+"##########");
		// each row shows three consecutive users
		UserDo user1						 = data.get(position*3);
		UserDo user2						 = data.get(position*3+1);
		UserDo user3						 = data.get(position*3+2);
		
		// With position 2, this row binds users 6, 7 and 8 of the list.
		ImageUtil.setImageFast(user1.getFace(), viewHolder.image1, ImageUtil.PhotoType.SMALL);
		// Visibility is set in both branches because the view may come from a row whose user had a
		// birth date, or had none.
		if (user1.getBirth()==null){
			viewHolder.age1.setVisibility(View.GONE);
		}else{
			viewHolder.age1.setVisibility(View.VISIBLE);
			viewHolder.age1.setText(DateUtil.birth2Age(user1.getBirth())+"岁");
		}
		// The icon follows the stored heart set that HeartTask adds to, so a heart sent earlier
		// still shows filled after the row scrolls away and back.
		if (prop.isHearted(user1.getUserId())) {
			viewHolder.heart1.setImageResource(R.drawable.heart_p);
		}else{
			viewHolder.heart1.setImageResource(R.drawable.heart);
		}
 		viewHolder.heart1_layout.setOnClickListener(this);
		// The layout carries the user as its plain tag and the heart ImageView under the heart1 id
		// key. This lets HeartTask update the right icon from the clicked layout alone.
		viewHolder.heart1_layout.setTag(user1);
		viewHolder.heart1_layout.setTag(R.id.heart1,viewHolder.heart1);
		viewHolder.image1.setOnClickListener(this);
		viewHolder.image1.setTag(user1);
		
		ImageUtil.setImageFast(user2.getFace(), viewHolder.image2, ImageUtil.PhotoType.SMALL);
		if (user2.getBirth()==null){
			viewHolder.age2.setVisibility(View.GONE);
		}else{
			viewHolder.age2.setVisibility(View.VISIBLE);
			viewHolder.age2.setText(DateUtil.birth2Age(user2.getBirth())+"岁");
		}
		if (prop.isHearted(user2.getUserId())) {
			viewHolder.heart2.setImageResource(R.drawable.heart_p);
		}else{
			viewHolder.heart2.setImageResource(R.drawable.heart);
		}
 		viewHolder.heart2_layout.setOnClickListener(this);
		viewHolder.heart2_layout.setTag(user2);
		viewHolder.heart2_layout.setTag(R.id.heart2,viewHolder.heart2);
		viewHolder.image2.setOnClickListener(this);
		viewHolder.image2.setTag(user2);
		
		ImageUtil.setImageFast(user3.getFace(), viewHolder.image3, ImageUtil.PhotoType.SMALL);
		if (user3.getBirth()==null){
			viewHolder.age3.setVisibility(View.GONE);
		}else{
			viewHolder.age3.setVisibility(View.VISIBLE);
			viewHolder.age3.setText(DateUtil.birth2Age(user3.getBirth())+"岁");
		}
		if (prop.isHearted(user3.getUserId())) {
			viewHolder.heart3.setImageResource(R.drawable.heart_p);
		}else{
			viewHolder.heart3.setImageResource(R.drawable.heart);
		}
 		viewHolder.heart3_layout.setOnClickListener(this);
		viewHolder.heart3_layout.setTag(user3);
		viewHolder.heart3_layout.setTag(R.id.heart3,viewHolder.heart3);
		viewHolder.image3.setOnClickListener(this);
		viewHolder.image3.setTag(user3);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three photos share one branch. The user comes from the plain tag set in getView and
		// goes to the profile screen under the "UP" extra.
		case R.id.image1:
		case R.id.image2:
		case R.id.image3:
			System.out.println("t1:"+JsonUtil.Object2Json(v.getTag()));
			Intent intent = new Intent(activity,PersonalInfoActivity.class);
			intent.putExtra("UP", (UserDo)v.getTag());
			activity.startActivity(intent);
			break;
		// Each heart layout passes on the ImageView stored under its own key, because the three
		// columns use different keys.
		case R.id.heart1_layout:
			HeartTask(v,v.getTag(R.id.heart1));
			break;
		case R.id.heart2_layout:
			HeartTask(v,v.getTag(R.id.heart2));
			break;
		case R.id.heart3_layout:
			HeartTask(v,v.getTag(R.id.heart3));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Handles a heart-layout click. The icon turns filled before the check, so it ends filled in
	 * both branches. The heart is sent and recorded only when the stored set does not yet hold the
	 * user; later taps on the same user only show the "already hearted" toast.
	 */
	private void HeartTask(View v,Object obj) {
		UserDo heartUser = (UserDo)v.getTag();
		((ImageView)obj).setImageResource(R.drawable.heart_p);
		if (prop.isHearted(heartUser.getUserId())){
			Toast.makeText(activity, "您已经对"+heartUser.getNick()+"心动过了哦~", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, "心动已传达~", Toast.LENGTH_SHORT).show();
			ChatService.getInstance().sendHeart(heartUser);
			prop.addHeart(heartUser.getUserId());
		}
	}
	
	/**
	 * Holds one row's view lookups so findViewById runs once per inflated row; each of the three
	 * columns has the same four views.
	 */
	static class ViewHolder {
		RoundedCornerImageView image1;
		TextView age1;
		ImageView heart1;
		RelativeLayout heart1_layout;
		RoundedCornerImageView image2;
		TextView age2;
		ImageView heart2;
		RelativeLayout heart2_layout;
		RoundedCornerImageView image3;
		TextView age3;
		ImageView heart3;
		RelativeLayout heart3_layout;
	}
}
