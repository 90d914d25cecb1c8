/*
 * Fills a ListView of recommended users. The slot at position 2 holds a horizontal strip built
 * from todayStarData, which uses its own view type and layout. getCount counts only data, so the
 * strip replaces the user at data index 2 and appears only when data has at least three entries.
 * Row, chat and say-hello clicks all go to this adapter's onClick. onClick dispatches on the view
 * id and reads the UserDo stored in the view's tag. scrollState decides whether the strip is bound
 * right away or left hidden with its adapter kept in the RecyclerView's tag.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class RecommendAdapter extends BaseAdapter implements View.OnClickListener {

	private ImageView vip_image;
	List<UserDo> data;
	private LayoutInflater inflater;
	private BaseActivity activity;
	Calendar c = Calendar.getInstance();
	/**
	 * Passed to MiMiUtil.sayHello and read per user with a key built from isSayHello plus the user
	 * id.
	 */
	PropertiesUtil prop = PropertiesUtil.getInstance();
	private RequestManager glideRequest;
	int pix;
	List<UserDo> todayStarData;
	/**
	 * When true, binding the strip hides it and parks its adapter in a tag instead of attaching
	 * it.
	 */
	private boolean scrollState = false;

	/**
	 * The inflater passed in is used only for the strip row; user rows inflate through
	 * LayoutInflater.from(activity).
	 */
	public RecommendAdapter(BaseActivity activity, List<UserDo> defaultData,
			List<UserDo> todayStarData, LayoutInflater inflater) {
		super();
		this.activity = activity;
		this.data = defaultData;
		this.todayStarData = todayStarData;
		this.inflater = inflater;
		glideRequest = Glide.with(this.activity);
		pix = DisplayUtil.dip2px(activity, 8);

	}

	/**
	 * Replaces both lists without refreshing the view, so an adapter notify call is needed to
	 * redraw.
	 */
	public void setData(List<UserDo> defaultData, List<UserDo> todayStarData) {
		this.data = defaultData;
		this.todayStarData = todayStarData;
	}

	public void setScrollState(boolean scrollState) {
		this.scrollState = scrollState;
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
		return position == 2 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return position == 2 ? getTodayStarView(position, convertView,
				parent) : getItemView(position, convertView, parent);
	}

	private View getTodayStarView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolderStar viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_today_star, null);
			viewHolder = new ViewHolderStar();
			viewHolder.scrollview_id = (RecyclerView) convertView
					.findViewById(R.id.scrollview_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderStar) convertView.getTag();
		}
		// A new TodayStarAdapter is built on every bind of the strip, so it always reflects the
		// current todayStarData.
		TodayStarAdapter userFaceAdapter = new TodayStarAdapter(activity,
				todayStarData);
		// When not scrolling, the strip gets a horizontal LinearLayoutManager, is made visible,
		// has its tag cleared and gets its adapter. When scrolling, the adapter is stored in the
		// tag and the strip is made INVISIBLE, which keeps its space in the row.
		if (!scrollState) {
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
					activity);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			viewHolder.scrollview_id.setVisibility(View.VISIBLE);
			viewHolder.scrollview_id.setLayoutManager(linearLayoutManager);
			viewHolder.scrollview_id.setTag(null);
			viewHolder.scrollview_id.setAdapter(userFaceAdapter);
		} else {
			viewHolder.scrollview_id.setTag(userFaceAdapter);
			viewHolder.scrollview_id.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private View getItemView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.new_search_item, null);
			viewHolder = new ViewHolder();
			viewHolder.face = (ImageView) convertView.findViewById(R.id.face);
			viewHolder.friend_item = (RelativeLayout) convertView
					.findViewById(R.id.friend_item);
			viewHolder.ll_online = (LinearLayout) convertView
					.findViewById(R.id.ll_online);
			viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
			viewHolder.tip = (TextView) convertView.findViewById(R.id.tip);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_desc);
			viewHolder.tv_say_hello = (TextView) convertView
					.findViewById(R.id.tv_say_hello);
			viewHolder.tv_chat = (TextView) convertView
					.findViewById(R.id.tv_chat);
			viewHolder.V = (ImageView) convertView.findViewById(R.id.V);
			viewHolder.P = (ImageView) convertView.findViewById(R.id.P);
			viewHolder.iv_lable_house = (ImageView) convertView
					.findViewById(R.id.iv_lable_house);
			viewHolder.iv_lable_car = (ImageView) convertView
					.findViewById(R.id.iv_lable_car);
			viewHolder.vCar = (ImageView) convertView.findViewById(R.id.vCar);
			viewHolder.vHouse = (ImageView) convertView
					.findViewById(R.id.vHouse);
			viewHolder.vEdu = (ImageView) convertView.findViewById(R.id.vEdu);
			viewHolder.vId = (ImageView) convertView.findViewById(R.id.vId);
			viewHolder.vPhone = (ImageView) convertView
					.findViewById(R.id.vPhone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = ((ViewHolder) convertView.getTag());
		}
		final UserDo user = data.get(position);
		prop.getLong(PropertiesUtil.SpKey.isSayHello + user.getUserId().toString(), 0L);

		// V and P are reset first. P's visibility changes only when getStarLevel() is non-null, so
		// a null value leaves it GONE.
		viewHolder.V.setVisibility(View.GONE);
		viewHolder.P.setVisibility(View.GONE);
		if(user.getVip()){
			viewHolder.V.setVisibility(View.VISIBLE);
		}else{
			viewHolder.V.setVisibility(View.GONE);
		}
		if (user.getStarLevel() != null ) {
			if(user.getStarLevel()){
				viewHolder.P.setVisibility(View.VISIBLE);
			}else{
				viewHolder.P.setVisibility(View.GONE);
			}
		} 

		// The same sex-based drawable is used as both the placeholder and the error image: girl
		// when F.user.getSex() returns 1, boy otherwise.
		GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity), user.getFace(), viewHolder.face,F.user.getSex()==1?R.drawable.girl:R.drawable.boy,F.user.getSex()==1?R.drawable.girl:R.drawable.boy);
		viewHolder.nick.setText(StringUtil.deHtml(user.getNick()));
		viewHolder.tip.setText(AusUtil.getAddressEduIncome(user,activity));
		if (StringUtil.isNotBlank(user.getSummary())) {
			// The summary is wrapped in Chinese quotation marks. INVISIBLE is used for a blank
			// summary so the row height stays the same.
			viewHolder.content.setText("“" + user.getSummary() + "”");
			viewHolder.content.setVisibility(View.VISIBLE);
		} else {
			viewHolder.content.setVisibility(View.INVISIBLE);
		}
		if (user.getOnline()) {
			viewHolder.ll_online.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ll_online.setVisibility(View.INVISIBLE);
		}
		// Both labels are hidden before the checks below, so a recycled row only shows labels that
		// apply to its current user.
		viewHolder.iv_lable_house.setVisibility(View.GONE);
		viewHolder.iv_lable_car.setVisibility(View.GONE);
		
		
		// House and car labels are shown only when F.user.getSex() returns 2. The house label
		// needs the value HouseEnum.B.key, and the car label needs CarEnum.A.key.
		if(F.user.getSex()==2){
			if( user.getHouse()!=null && user.getHouse()==HouseEnum.B.key){
				viewHolder.iv_lable_house.setVisibility(View.VISIBLE);
			}
			if(user.getCar()!=null && user.getCar()==CarEnum.A.key){
				viewHolder.iv_lable_car.setVisibility(View.VISIBLE);
			}
		}
		
		// vId is shown only when getIdAuth() equals 2; a null or any other value hides it.
		if (user.getIdAuth() != null) {
			if (user.getIdAuth() == 2) {
				viewHolder.vId.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vId.setVisibility(View.GONE);
			}
		} else {
			viewHolder.vId.setVisibility(View.GONE);
		}
		// Tapping the face opens PersonalInfoActivity, with the user passed under the "UP" extra.
		viewHolder.face.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				intent.putExtra("UP", user);
				activity.startActivity(intent);
			}
		});
		// These three views share this adapter's onClick. Each view's tag holds its row's user,
		// which is how onClick knows which user was tapped.
		viewHolder.friend_item.setOnClickListener(this);
		viewHolder.friend_item.setTag(user);
		viewHolder.tv_say_hello.setOnClickListener(this);
		viewHolder.tv_say_hello.setTag(user);
		viewHolder.tv_chat.setOnClickListener(this);
		viewHolder.tv_chat.setTag(user);
		// A second, keyed tag on the say-hello view stores the view itself, separate from the user
		// in its plain tag.
		viewHolder.tv_say_hello.setTag(R.id.tv_say_hello, viewHolder.tv_say_hello);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		//判断网络
		if(!F.IS_CONNENT){
			activity.showToast("网络异常");
			return;
		}
		switch (v.getId()) {
		case R.id.tv_chat:
			// Chat opens ChatActivity with the tapped user passed under the "UserDo" extra.
			Intent sm = new Intent(activity, ChatActivity.class);
			UserDo friendUser = (UserDo) v.getTag();
			sm.putExtra("UserDo", friendUser);
			activity.startActivity(sm);
			break;
		case R.id.tv_say_hello:
			UserDo heartUser = (UserDo) v.getTag();
			// Saying hello is handed to MiMiUtil.sayHello, along with the shared preferences
			// instance.
			MiMiUtil.sayHello(activity, heartUser, prop);
			break;
		case R.id.tip:
			break;
		// Any other id, including the friend_item row, logs the tag as JSON and opens
		// PersonalInfoActivity with the user under "UP".
		default:
			LogUtil.d("RecommendAdapter", "t2:" + JsonUtil.Object2Json(v.getTag()));
			Intent intent = new Intent(activity, PersonalInfoActivity.class);
			intent.putExtra("UP", (UserDo) v.getTag());
			activity.startActivity(intent);
			break;
		}
	}

	/*
	 * 启动图文动画效果
	 */
	private void startImageAnimation() {
		// The slide-in animation is set to 500 ms, which overrides the duration in its resource,
		// and a repeat count of 0 plays it once.
		Animation myAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.slide_left_in);
		myAnimation.setDuration(500);
		myAnimation.setRepeatCount(0);
		vip_image.setAnimation(myAnimation);
	}

	/*
	 * 停止图文动画效果
	 */
	private void stopImageAnimation() {
		// The slide-out animation uses the same 500 ms single-play settings as the slide-in.
		Animation myAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.slide_left_out);
		myAnimation.setDuration(500);
		myAnimation.setRepeatCount(0);
		vip_image.setAnimation(myAnimation);

	}

	/**
	 * Caches a user row's child views so findViewById runs only once, when the row is first
	 * inflated.
	 */
	static class ViewHolder {
		ImageView face,P;
		ImageView V;
		RelativeLayout friend_item;
		LinearLayout ll_online;
		TextView nick, tip,content;
		TextView tv_say_hello, tv_chat;
		FrameLayout sendHeart;
		ImageView vHouse, vId, vEdu, vCar, vPhone;
		ImageView iv_lable_house, iv_lable_car;
	}

	/**
	 * Caches the strip row's views; only scrollview_id is assigned by getTodayStarView.
	 */
	class ViewHolderStar {
		RecyclerView scrollview_id;
		RelativeLayout rl_online;
		LinearLayout mygallery;
		ImageView face;
		ImageView V;
		TextView tv_chat, tv_say_hello, nick, tv_income, tv_edu, tv_high,
				tv_age;
	}
}
