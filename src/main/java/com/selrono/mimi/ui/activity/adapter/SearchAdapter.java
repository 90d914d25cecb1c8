/*
 * Binds search results, one user per row. Each row shows a photo, nickname, an
 * address/education/income line, a summary, online state, VIP and ID badges and, for some viewers,
 * house and car labels. getView passes to getItemView, which fills a new or recycled row and
 * stores the row's user as the tag of each clickable view. A photo tap opens the profile through
 * its own listener. All other clicks go through onClick, which checks the network flag first and
 * then greets, opens chat or opens the profile, by view id.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.CarEnum;
import com.selrono.mimi.dao.enums.HouseEnum;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.util.AusUtil;
import com.selrono.mimi.util.DisplayUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.Calendar;
import java.util.List;

public class SearchAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Backing list, read directly by getCount and getItem, so it must not be null while the list
	 * is shown.
	 */
	List<UserDo> data;
	Calendar		c					= Calendar.getInstance();
	PropertiesUtil		prop		= PropertiesUtil.getInstance();
	private BaseActivity activity;
	private RequestManager glideRequest;
	int pix;

	public SearchAdapter(BaseActivity activity, List<UserDo> data) {
		this.activity = activity;
		this.data = data;
		glideRequest=Glide.with(activity);
		pix=DisplayUtil.dip2px(activity,8);
	}

	public void setData(List<UserDo> data) {
		this.data = data;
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

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);

	}

	private View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Views are inflated and looked up only for a new row. A recycled row reuses the holder in
		// its tag, so each view below must be set on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.new_search_item, null);
			viewHolder  = new ViewHolder();
			viewHolder.face    = (ImageView)convertView.findViewById(R.id.face);
			viewHolder.friend_item    = (RelativeLayout)convertView.findViewById(R.id.friend_item);
			viewHolder.ll_online = (LinearLayout)convertView.findViewById(R.id.ll_online);
			viewHolder.nick      = (TextView)convertView.findViewById(R.id.nick);
			viewHolder.tip       = (TextView)convertView.findViewById(R.id.tip);
			viewHolder.content   = (TextView)convertView.findViewById(R.id.tv_desc);
			viewHolder.tv_say_hello       = (TextView)convertView.findViewById(R.id.tv_say_hello);
			viewHolder.tv_chat       = (TextView)convertView.findViewById(R.id.tv_chat);
			viewHolder.V=(ImageView)convertView.findViewById(R.id.V);
			viewHolder.iv_lable_house=(ImageView)convertView.findViewById(R.id.iv_lable_house);
			viewHolder.iv_lable_car=(ImageView)convertView.findViewById(R.id.iv_lable_car);
			viewHolder.vCar=(ImageView)convertView.findViewById(R.id.vCar);
			viewHolder.vHouse=(ImageView)convertView.findViewById(R.id.vHouse);
			viewHolder.vEdu=(ImageView)convertView.findViewById(R.id.vEdu);
			viewHolder.vId=(ImageView)convertView.findViewById(R.id.vId);
			viewHolder.vPhone=(ImageView)convertView.findViewById(R.id.vPhone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the anonymous photo listener below can capture this row's user. Each
		// bind installs a new listener that holds the current user.
		final UserDo user = data.get(position);
		prop.getLong(PropertiesUtil.SpKey.isSayHello + user.getUserId().toString(),0L);
		viewHolder.V.setVisibility(View.GONE);
		if(user.getVip()){
			viewHolder.V.setVisibility(View.VISIBLE);
		}else{
			viewHolder.V.setVisibility(View.GONE);
		}
		// The photo is drawn through a circle transform, with photo_default as the placeholder
		// resource.
		GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), user.getFace(), viewHolder.face, R.drawable.photo_default);

		viewHolder.nick.setText(StringUtil.deHtml(user.getNick()));
		viewHolder.tip.setText(AusUtil.getAddressEduIncome(user, activity));
		// A summary that is not blank is wrapped in curly quotes. Otherwise the view is made
		// INVISIBLE rather than GONE, so it keeps its space in the row.
		if (StringUtil.isNotBlank(user.getSummary())) {
			viewHolder.content.setText("“"+user.getSummary()+"”");
			viewHolder.content.setVisibility(View.VISIBLE);
		} else {
			viewHolder.content.setVisibility(View.INVISIBLE);
		}
		// The online marker also uses INVISIBLE, so the row layout does not shift between online
		// and offline users.
		if(user.getOnline()){
			viewHolder.ll_online.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ll_online.setVisibility(View.INVISIBLE);
		}
		// Both labels are reset to GONE first because the row may be recycled. They show only when
		// the signed-in user's sex value is 2 and the listed user has house key HouseEnum.B or car
		// key CarEnum.A.
		viewHolder.iv_lable_house.setVisibility(View.GONE);
		viewHolder.iv_lable_car.setVisibility(View.GONE);
		if(F.user.getSex().intValue()==2){
			
			if(user.getHouse()!=null&&user.getHouse()==HouseEnum.B.key){
				viewHolder.iv_lable_house.setVisibility(View.VISIBLE);
			}
			
			if(user.getCar()!=null&&user.getCar()==CarEnum.A.key){
				viewHolder.iv_lable_car.setVisibility(View.VISIBLE);
			}
		}
		// The ID badge shows only for idAuth 2; a null or any other value hides it.
		if(user.getIdAuth()!=null){
			if(user.getIdAuth()==2){
				viewHolder.vId.setVisibility(View.VISIBLE);
			}else{
				viewHolder.vId.setVisibility(View.GONE);
			}
		}else{
			viewHolder.vId.setVisibility(View.GONE);
		}
		// Photo taps skip onClick and its network check and go straight to the profile screen.
		viewHolder.face.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,PersonalInfoActivity.class);
				intent.putExtra("UP", user);
				activity.startActivity(intent);
				
			}
		});
		// friend_item has no case in onClick, so its clicks fall to the default branch, which
		// opens the profile from this tag.
		viewHolder.friend_item.setOnClickListener(this);
		viewHolder.friend_item.setTag(user);
		
		viewHolder.tv_say_hello.setOnClickListener(this);
		viewHolder.tv_say_hello.setTag(user);
		viewHolder.tv_chat.setOnClickListener(this);
		viewHolder.tv_chat.setTag(user);
		viewHolder.tv_say_hello.setTag(R.id.tv_say_hello, viewHolder.tv_say_hello);
		
		return convertView;
	}
	/**
	 * Caches one row's view lookups so they run once per inflated row.
	 */
	static class ViewHolder {
		ImageView V;
		ImageView face;
		TextView nick;
		TextView  content;
		RelativeLayout friend_item;
		LinearLayout ll_online;
		TextView tip;
		TextView tv_say_hello;
		TextView tv_chat;
		FrameLayout sendHeart;
		ImageView iv_lable_house,iv_lable_car,vCar,vHouse,vEdu,vId,vPhone;
	}
	@Override
	public void onClick(View v) {
		// While F.IS_CONNENT is false, every click handled here is dropped with a toast before the
		// view id is looked at.
		if(!F.IS_CONNENT){
			activity.showToast("网络异常");
			return;
		}
		switch (v.getId()) {
		case R.id.tv_say_hello:
			// Greeting is handed to MiMiUtil.sayHello with the row's user and this adapter's
			// PropertiesUtil instance.
			UserDo heartUser = (UserDo)v.getTag();
			MiMiUtil.sayHello(activity,heartUser,prop);
			break;
		case R.id.tip:
			break;
		
		case R.id.tv_chat:
			// The chat screen gets the user under the "UserDo" extra, while the profile screen
			// uses "UP".
			Intent sm = new Intent(activity,ChatActivity.class);
			UserDo friendUser = (UserDo)v.getTag();
			sm.putExtra("UserDo", friendUser);
			activity.startActivity(sm);
			break;
		default:
			// Any other id, including the row body, opens the profile using the view's plain tag
			// as the user, after logging that tag as JSON.
			LogUtil.d("SearchAdapter", "t2:"+JsonUtil.Object2Json(v.getTag()));
			Intent intent = new Intent(activity,PersonalInfoActivity.class);
			intent.putExtra("UP", (UserDo)v.getTag());
			activity.startActivity(intent);
			break;
		}
	}
	  private ImageView vip_image;
	    private void startImageAnimation(){
			Animation myAnimation = AnimationUtils.loadAnimation(activity,  
		        R.anim.slide_left_in);  
			myAnimation.setDuration(500); 
			myAnimation.setRepeatCount(0);   
			vip_image.setAnimation(myAnimation);  
	   }
	    
	    private void stopImageAnimation(){
			Animation myAnimation = AnimationUtils.loadAnimation(activity,  
		        R.anim.slide_left_out);  
			myAnimation.setDuration(500); 
			myAnimation.setRepeatCount(0);   
			vip_image.setAnimation(myAnimation);  
	   }

}
