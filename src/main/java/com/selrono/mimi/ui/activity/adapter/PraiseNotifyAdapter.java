/*
 * Binds praise notifications, each row showing the praiser's face and nick, the time of the first
 * photo, a "赞了N张" line with N coloured, and a gallery of thumbnails framed to mark unread photos.
 * refreshView rebuilds the gallery on every bind from the row's photos JSON and from the unread
 * ids stored under the praiser's user id. Tapping a thumbnail opens PhotoBrowserActivity at that
 * photo and remembers the row for getCurrPraiseDo and getCurrViewHolder.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PraiseDo;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.PhotoBrowserActivity;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PraiseNotifyAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Row whose thumbnail was tapped last; null until the first tap.
	 */
	private PraiseDo mPraiseDo;
	private ViewHolder mViewHolder;

	/**
	 * Compared with PERSONAL_INFO to pick the count colour and passed to PhotoBrowserActivity as
	 * PRAISE_TYPE.
	 */
	int praiseType;
	public static final int SAY_HELLO=0;//招呼点赞提醒
	public static final int PERSONAL_INFO=1;//个人信息点赞提醒
	
	List<PraiseDo> data;
	private BaseActivity activity;
	public PraiseNotifyAdapter(BaseActivity context,  List<PraiseDo> data,int praiseType) {
		this.activity = context;
		this.data = data;
		this.praiseType = praiseType;
	}

	public void setData(List<PraiseDo> data) {
		this.data = data;
	}
	
	public void setPraiseType(int praiseType) {
		this.praiseType = praiseType;
	}

	@Override
	public int getCount() {
		return data==null?0:data.size();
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
		return getUserView(position,convertView,parent);
	}
	
	
	/**
	 * Inflates item_praise_notify only for a new view and caches its views in the tag; the photo
	 * part is left to refreshView.
	 */
	private View getUserView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_praise_notify, null);
			viewHolder = new ViewHolder();
			viewHolder.face = (ImageView) convertView.findViewById(R.id.face);
			viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
			viewHolder.tv_praise_count = (TextView) convertView.findViewById(R.id.tv_praise_count);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.scrollview_id = (HorizontalScrollView) convertView.findViewById(R.id.scrollview_id);
			viewHolder.mygallery = (LinearLayout) convertView.findViewById(R.id.mygallery);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final PraiseDo praiseDo = data.get(position);
		// The placeholder comes from F.user.getSex() (1 gives boy, anything else girl), not from
		// the row.
		GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), praiseDo.getFace(),
				viewHolder.face,F.user.getSex()==1?R.drawable.boy:R.drawable.girl);
		viewHolder.nick.setText(praiseDo.getNick());
		refreshView(praiseDo,viewHolder);
		return convertView;
	}
	
	
	/**
	 * Public, so a caller can repaint a row with the pair that getCurrPraiseDo and
	 * getCurrViewHolder return. When the JSON yields no photos, nothing here changes.
	 */
	public void refreshView(final PraiseDo praiseDo,final ViewHolder viewHolder) {
		final List<PraisePhotosDo> photosDoList = JsonUtil.Json2List(praiseDo.getPhotos(), PraisePhotosDo.class);
		if(photosDoList!=null&&photosDoList.size()>0){
			viewHolder.tv_time.setText(DateUtil.longToStrng(photosDoList.get(0).getCreateTime()));
			// Unread photo ids are kept as a JSON list of integers under unread_photo followed by
			// the praiser's user id; a null parse falls back to an empty list.
			String json = PropertiesUtil.getInstance().getString(""+PropertiesUtil.SpKey.unread_photo+praiseDo.getUserId(),"");
			List<Integer> unreadList = new ArrayList<>();
			if(json!=null){
				unreadList = JsonUtil.Json2List(json,Integer.class);
				if(unreadList==null)
					unreadList=new ArrayList<>();
			}
			
			// The span runs from index 2, just past the two-character prefix, to the last 张, so
			// only the number is coloured: a count of 12 gives "赞了12张" and colours indices 2 to 4.
			// It is black only when nothing is unread in PERSONAL_INFO mode, and red otherwise.
			String content = "赞了"+praiseDo.getPraiseCount()+"张";
			SpannableString ss = new SpannableString(content); 
			int end  = content.lastIndexOf("张");
			if(unreadList.size()==0&&praiseType==PERSONAL_INFO)
				ss.setSpan(new ForegroundColorSpan(Color.BLACK), 2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			else
				ss.setSpan(new ForegroundColorSpan(Color.RED), 2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.tv_praise_count.setText(ss);
			viewHolder.tv_praise_count.setMovementMethod(LinkMovementMethod.getInstance());
			
			// Thumbnails are added fresh on each bind, so the old ones go first, or a recycled row
			// would pile them up.
			viewHolder.mygallery.removeAllViews();
			 for(int i=0;i<photosDoList.size();i++){
				 View topView = activity.getLayoutInflater().inflate(R.layout.item_praise_photo, null);
				 ImageView image = (ImageView) topView.findViewById(R.id.image);
				 ImageView iv_frame = (ImageView) topView.findViewById(R.id.iv_frame);
				 final PraisePhotosDo photoDo = photosDoList.get(i);
				 // Frames are set only when some ids are unread, black for an unread id and grey
				 // for the rest; with none unread the inflated layout's frame stays.
				 if(unreadList!=null&&unreadList.size()>0){
					photoDo.getId();
					if(unreadList.contains(photoDo.getId()))
						iv_frame.setBackgroundResource(R.drawable.frame_black);
					else
						iv_frame.setBackgroundResource(R.drawable.frame_grey);
				 }
				 GlideImageUtil.setPhotoFast(activity, null, photoDo.getPhotoUrl(), image,R.drawable.photo_default);
				 viewHolder.mygallery.addView(topView);
				 // Final copies for the anonymous listener, since the loop counter itself keeps
				 // changing.
				 final int i2 = i;
				 final int userId2 = praiseDo.getUserId();
				 image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mPraiseDo = praiseDo;
						mViewHolder = viewHolder;
						Intent intent = new Intent(activity, PhotoBrowserActivity.class);
						intent.putExtra("KP", i2);
						// The cast needs the parsed list to be Serializable at run time.
						intent.putExtra("LIST", (Serializable) photosDoList);
						intent.putExtra("PRAISE_TYPE", praiseType);
						intent.putExtra("PRAISE_USERID", userId2);
						
						activity.startActivity(intent);
					}
				});
				 
			 }
		}
	}
	

	public PraiseDo getCurrPraiseDo() {
		return mPraiseDo;
	}

	public ViewHolder getCurrViewHolder() {
		return mViewHolder;
	}

	@Override
	public void onClick(View v) {
		if (!F.IS_CONNENT) {
			activity.showToast("网络异常");
		} else {
			v.getId();
		}
	}
	
	/**
	 * Opens the profile page for the given user under the UP extra, the same key PraiseAdapter
	 * uses.
	 */
	public void getImInfoSuccess(UserDo userDo) {
		Intent intent = new Intent(activity, PersonalInfoActivity.class);
		intent.putExtra("UP", userDo);
		activity.startActivity(intent);
	}

	public static class ViewHolder {
		ImageView face;
		LinearLayout mygallery;
		HorizontalScrollView scrollview_id;
		TextView nick;
		TextView tv_praise_count;
		TextView tv_time;
	}

}
