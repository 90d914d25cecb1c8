/*
 * Binds a list of StateDo entries to two row layouts: entries whose type is 2 become photo rows,
 * all others user rows. getItemViewType, getViewTypeCount and getView apply that same test, so a
 * recycled row always matches its holder. Each row caches its child views in a holder stored as
 * the row's tag. Every clickable child gets this adapter as listener and the row's StateDo as its
 * own tag. onClick reads that tag back and, by view id, either sends a greeting through
 * MiMiUtil.sayHello or starts the profile, chat or photo viewer activity with data copied from the
 * entry.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.StateDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.PhotoFlowActivity;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;
import com.selrono.mimi.util.AusUtil;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.core.Arrays;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.io.Serializable;
import java.util.List;

public class MemberStateAdapter  extends BaseAdapter implements View.OnClickListener{

	private BaseActivity activity;
	/**
	 * Holds the caller's list reference as given. It may be null, in which case getCount reports
	 * 0.
	 */
	List<StateDo> data;
	public MemberStateAdapter(BaseActivity context , List<StateDo> data){
		this.activity = context;
		this.data = data;
	}
	/**
	 * Only swaps the reference; the list on screen does not redraw until the caller notifies the
	 * adapter of the change.
	 */
	public void setData(List<StateDo> data){
		this.data=data;
	}
	@Override
	public int getCount() {
		return data == null ? 0:data.size();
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
	public int getItemViewType(int position) {
		// Maps entries of type 2 to view type 1 and all others to 0. With a view type count of 2,
		// ListView never hands a photo row to getUserView or the reverse, which would break the
		// holder casts.
		return data.get(position).getType() == 2 ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return data.get(position).getType() == 2 ? getPhotoView(position, convertView, parent)
				: getUserView(position, convertView, parent);
	}
	
	/**
	 * Inflates state_user_item only when there is no recycled row, otherwise reuses the UserHolder
	 * in its tag. It then rebinds face, badge, description, text, time and nick from the entry, so
	 * none of the previous item's values remain.
	 */
	private View getUserView(int position, View convertView, ViewGroup parent) {
		StateDo so ;
		UserHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.state_user_item, null);
			viewHolder = new UserHolder();
			
			viewHolder.user_item = (LinearLayout) convertView.findViewById(R.id.user_item);
			viewHolder.tv_desc=(TextView) convertView.findViewById(R.id.tv_desc);
			viewHolder.face = (CircularImage) convertView.findViewById(R.id.face);
			viewHolder.nick = (TextView)convertView.findViewById(R.id.nick);
			viewHolder.time = (TextView)convertView.findViewById(R.id.time);
			viewHolder.tv_love_content= (TextView)convertView.findViewById(R.id.tv_love_content);
			viewHolder.bt_hello = (Button) convertView.findViewById(R.id.bt_hello);
			viewHolder.bt_chat = (Button) convertView.findViewById(R.id.bt_chat);
			viewHolder.rl_online = (RelativeLayout)convertView.findViewById(R.id.rl_online);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (UserHolder) convertView.getTag();
		}
		so =data.get(position);
		// With no face, the image is cleared so a recycled row does not show the previous item's face.
		if(so.getFace() != null){
			ImageUtil.setImageFast(so.getFace(),viewHolder.face,ImageUtil.PhotoType.SMALL);
		}else{
			viewHolder.face.setImageDrawable(null);
		}
		
		// GONE rather than INVISIBLE, so the online badge takes no space when the member is
		// offline.
		if (so.getOnline()) {
			viewHolder.rl_online.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rl_online.setVisibility(View.GONE);
		}
		
		viewHolder.tv_desc.setText(AusUtil.getAgeAddressIncomeHeight(so, activity));
		viewHolder.tv_love_content.setText(so.getContent());
		viewHolder.time.setText(DateUtil.getTimeIntervalSince(so.getCreateTime()));
		viewHolder.nick.setText(StringUtil.deHtml(so.getNick()));
		
		// The listener is the adapter itself. The StateDo set as each view's tag is what tells
		// onClick which entry was tapped, so the tags must be refreshed on every bind, not only on
		// inflation.
		viewHolder.bt_hello.setOnClickListener(this);
		viewHolder.bt_chat.setOnClickListener(this);
		viewHolder.user_item.setOnClickListener(this);
		
		viewHolder.bt_hello.setTag(so);
		viewHolder.bt_chat.setTag(so);
		viewHolder.user_item.setTag(so);
		return convertView;
	}
	
	/**
	 * Same recycling pattern as getUserView, using a PhotoHolder. The description goes into the
	 * view with id tv_desc and the photo count caption into the one with id tv_content.
	 */
	private View getPhotoView(int position, View convertView, ViewGroup parent) {
		StateDo so ;
		PhotoHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.state_photo_item, null);
			viewHolder = new PhotoHolder();
			
			viewHolder.photo_item = (LinearLayout)convertView.findViewById(R.id.photo_item);
			
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_desc);
			viewHolder.face = (CircularImage) convertView.findViewById(R.id.face);
			viewHolder.photo_big = (RoundedCornerImageView)convertView.findViewById(R.id.photo_big);
			viewHolder.nick = (TextView)convertView.findViewById(R.id.nick);
			viewHolder.time = (TextView)convertView.findViewById(R.id.time);
			viewHolder.tv_photo_count=(TextView)convertView.findViewById(R.id.tv_content);
			viewHolder.bt_hello = (Button) convertView.findViewById(R.id.bt_hello);
			viewHolder.bt_chat = (Button) convertView.findViewById(R.id.bt_chat);
			viewHolder.rl_online = (RelativeLayout)convertView.findViewById(R.id.rl_online);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PhotoHolder) convertView.getTag();
		}
		so = data.get(position);
		
		if (so.getOnline()) {
			viewHolder.rl_online.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rl_online.setVisibility(View.GONE);
		}
		
		if(so.getFace() != null){
			// The face loads through Glide with a circle transform. The placeholder is the girl
			// drawable when F.user's sex is 1 and the boy drawable otherwise. Without a face,
			// Glide.clear cancels any pending load on the recycled view before the image is
			// emptied, so an earlier request cannot repaint it.
			GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), so.getFace(), viewHolder.face, F.user.getSex()==1?R.drawable.girl:R.drawable.boy);
		}else{
			Glide.clear(viewHolder.face);
			viewHolder.face.setImageDrawable(null);
		}
		if(so.getPhotoUrl() != null){
			ImageUtil.setImageFast(so.getPhotoUrl(),viewHolder.photo_big,ImageUtil.PhotoType.BIG);
		}
		// The caption is written only for a non-null, positive count; a count of 3, for example,
		// is substituted for %s in the format.
		if(so.getPhotoCount()!=null && so.getPhotoCount()>0){
			viewHolder.tv_photo_count.setText(String.format("上传了%s张照片", so.getPhotoCount()));
		}
		viewHolder.content.setText(AusUtil.getAgeAddressIncomeHeight(so, activity));
		viewHolder.time.setText(DateUtil.getTimeIntervalSince(so.getCreateTime()));
		viewHolder.nick.setText(StringUtil.deHtml(so.getNick()));
		
		viewHolder.bt_hello.setOnClickListener(this);
		viewHolder.bt_chat.setOnClickListener(this);
		viewHolder.photo_big.setOnClickListener(this);
		viewHolder.photo_item.setOnClickListener(this);
		
		viewHolder.bt_hello.setTag(so);
		viewHolder.bt_chat.setTag(so);
		viewHolder.photo_big.setTag(so);
		viewHolder.photo_item.setTag(so);
		return convertView;
	}
	
	static class UserHolder {
		CircularImage face;
		TextView nick;
		TextView time;
		TextView tv_desc;
		TextView tv_love_content;
		Button bt_hello;
		Button bt_chat;
		RelativeLayout rl_online;
		LinearLayout user_item;
	}

	static class PhotoHolder {
		CircularImage face;
		TextView nick;
		TextView time;
		TextView content;
		TextView tv_photo_count;
		RoundedCornerImageView photo_big;
		Button bt_hello;
		Button bt_chat;
		RelativeLayout rl_online;
		LinearLayout photo_item;
	}


	@Override
	public void onClick(View v) {
		// Every view registered in getUserView or getPhotoView carries its StateDo as tag, so the
		// id decides the action and the tag supplies the data.
		StateDo so = (StateDo)v.getTag();
		Intent intent = null;
		switch (v.getId()) {
		case R.id.bt_hello:
			if(so!=null){
				UserDo user = new UserDo();
				// The id is turned into an int through its text form, so an id whose text is not
				// an int, such as one beyond int range, throws NumberFormatException.
				user.setUserId(  Integer.parseInt(   String.valueOf(so.getUserId())    ) );
				user.setNick(so.getNick());
				user.setFace(so.getFace());
				user.setImId(so.getImId());
				user.setProCode(so.getProCode());
				user.setCityCode(so.getCityCode());
				user.setBirth(so.getBirth());
				user.setIncome(so.getIncome());
				// sayHello receives identity, IM id, province and city codes, birth and income
				// copied from the entry.
				PropertiesUtil prop = PropertiesUtil.getInstance();
				MiMiUtil.sayHello(activity,user,prop);
			}
			break;
		case R.id.user_item:
		// Tapping either row body opens the profile screen, which gets only id, nick and face
		// under the extra key UP.
		case R.id.photo_item:
			if(so!=null){
				UserDo user = new UserDo();
				user.setUserId( Integer.parseInt(   String.valueOf(so.getUserId()) ));
				user.setNick(so.getNick());
				user.setFace(so.getFace());
				intent = new Intent(activity,PersonalInfoActivity.class);
				intent.putExtra("UP", user);
				activity.startActivity(intent);
			}
			break;
		case R.id.bt_chat:
			// The chat screen receives the UserDo under the extra key UserDo, with location, birth
			// and income but no IM id.
			Intent sm = new Intent(activity,ChatActivity.class);
			UserDo user = new UserDo();
			user.setUserId(Integer.parseInt(   String.valueOf(so.getUserId())    ));
			user.setNick(so.getNick());
			user.setFace(so.getFace());
			user.setProCode(so.getProCode());
			user.setCityCode(so.getCityCode());
			user.setBirth(so.getBirth());
			user.setIncome(so.getIncome());
			sm.putExtra("UserDo", user);
			activity.startActivity(sm);
			break;
		case R.id.photo_big:
			// The photo viewer gets a one-element list holding only this entry's photo URL under
			// KD, and start position 0 under KP.
			UserPhotoDo photoDo=new UserPhotoDo();
			photoDo.setPhotoUrl(so.getPhotoUrl());
			intent=new Intent(activity,PhotoFlowActivity.class);
			intent.putExtra("KD", (Serializable)Arrays.asList(new UserPhotoDo[]{photoDo}));
			intent.putExtra("KP", 0);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
		
	}	
}
