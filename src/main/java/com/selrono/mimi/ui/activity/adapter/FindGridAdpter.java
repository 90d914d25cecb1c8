/*
 * Backs a grid of feature tiles, each with an icon, a title and a background colour taken from a
 * FunDo list, and handles taps itself. Depending on the hour of the time field and on
 * F.CHANNEL_ID, the constructor may replace the six-entry default list with a five-entry one that
 * leaves out the id 7 entry. getView binds a tile and stores its holder on the clickable layout,
 * and onClick reads the id back from it. Id 5 opens a VIP or notice screen depending on the user's
 * VIP type, id 7 opens a web page in WebViewActivity, and other ids do nothing.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.LookNotifyActivity;
import com.selrono.mimi.ui.activity.LookmeVipActivity;
import com.selrono.mimi.ui.activity.WebViewActivity;
import com.selrono.mimi.util.VipUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FindGridAdpter extends BaseAdapter implements android.view.View.OnClickListener{
	
	private BaseActivity activity;
	/**
	 * This field is not final because the constructor may swap it. Ids are not in position order
	 * (the last entry has id 6, the one before it id 7), so getItemId and onClick go by ids, not
	 * positions.
	 */
	private List<FunDo> funs= Arrays.asList(
			
			new FunDo(1, R.drawable.find_1,R.color.find_1, "相亲"),
			new FunDo(2, R.drawable.find_2,R.color.find_2,"秋波轰炸"),
			new FunDo(4, R.drawable.find_4,R.color.find_4,"互换电话"),
			new FunDo(5,R.drawable.find_5,R.color.find_5,"谁看过我"),
			new FunDo(7,R.drawable.find_7,R.color.find_7,"应用推荐"),
			new FunDo(6,R.drawable.find_5,R.color.find_6,"会员俱乐部")
			
	);
	
	public FindGridAdpter(BaseActivity activity){
	    this.activity=activity;
		 // The time field is already set here, because field initialisers run before the
		 // constructor body. Calendar.HOUR gives the 12-hour clock value, 0 to 11.
		 Calendar mCalendar= Calendar.getInstance();
		 mCalendar.setTimeInMillis(time);
		 int mHour = mCalendar.get(Calendar.HOUR);
		 
		 // The channel check matches only these five exact ids, and String.equals is
		 // case-sensitive, so e.g. "Baidu" keeps the default list.
		 if((mHour >= 11 || mHour <= 18) && (F.CHANNEL_ID.equals("anzhi") || F.CHANNEL_ID.equals("baidu") || F.CHANNEL_ID.equals("lianxiang")|| F.CHANNEL_ID.equals("meizu")|| F.CHANNEL_ID.equals("keke"))){
			 funs= Arrays.asList( 
						
						new FunDo(1, R.drawable.find_1,R.color.find_1, "相亲"),
						new FunDo(2, R.drawable.find_2,R.color.find_2,"秋波轰炸"),
						new FunDo(4, R.drawable.find_4,R.color.find_4,"互换电话"),
						new FunDo(5,R.drawable.find_5,R.color.find_5,"谁看过我"),
						new FunDo(6,R.drawable.find_5,R.color.find_6,"会员俱乐部")
						
					);
		 }
	}
	
	@Override
	public int getCount() {
	    return funs.size();
	}
	
	@Override
	public Object getItem(int position) {
	    return funs.get(position);
	}
	
	@Override
	public long getItemId(int position) {
	    return funs.get(position).id;
	}
	/**
	 * Captured once when the adapter is created; only the constructor reads it.
	 */
	long time=System.currentTimeMillis();
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    FunViewHolder viewHolder;
	
	    if (convertView == null) {
	            convertView = LayoutInflater.from(activity).inflate(R.layout.find_grid_item, null);
	            viewHolder = new FunViewHolder();
	            viewHolder.cellLayout=convertView.findViewById(R.id.find_item);
	            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
	           
	            viewHolder.find_content= (TextView) convertView.findViewById(R.id.find_content);
	            viewHolder.find_tv_none = (TextView) convertView.findViewById(R.id.find_tv_none);
	            convertView.setTag(viewHolder);
	    } else {
	        viewHolder = (FunViewHolder) convertView.getTag();
	    }

	    FunDo fun = funs.get(position);
	    viewHolder.id = fun.id;
	    // This test is keyed on position, not id. With the six-entry list, position 5 is the id 6
	    // entry. The five-entry list has no position 5, so this branch is then never taken.
	    if (position == 5) {
	    	//第6格只显示占位文字
	    	viewHolder.find_tv_none.setVisibility(View.VISIBLE);
	    	viewHolder.image.setVisibility(View.GONE);
	    	viewHolder.find_content.setVisibility(View.GONE);
	    } else {
	    	viewHolder.image.setVisibility(View.VISIBLE);
	    	viewHolder.find_content.setVisibility(View.VISIBLE);
		    viewHolder.image.setImageResource(fun.image);
		    viewHolder.find_content.setText(fun.title); 
	    }

	    // The background colour is set for every tile, including the placeholder one, from the
	    // entry's color resource.
	    viewHolder.cellLayout.setBackgroundResource(fun.color);
	    viewHolder.cellLayout.setTag(viewHolder);
	    viewHolder.cellLayout.setOnClickListener(this);
	  
		viewHolder.cellLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) { 
				FunViewHolder fun = (FunViewHolder)view.getTag();
				// Returning false leaves the touch unconsumed, so the click listener still runs.
				return false;
			}
		});
	    return convertView;
	}
	
	static class FunViewHolder {
		public View cellLayout;
	    public ImageView image;
	    public int id;
	    public TextView find_content;
	    public TextView find_tv_none;
	}

	public class FunDo {
		public int id;
		public int image;
		public String title;
		public int color;	
		public FunDo(int id, int image,int color, String title) {
			this.id = id;
			this.image = image;
			this.title = title;
			this.color=color;
		}
	}
	
	@Override
	public void onClick(View v) {
		FunViewHolder fun = (FunViewHolder) v.getTag();
		int action = fun.id;
		System.out.println("funAdapter action:" + action);
		switch (action) {
			case 5:
				Intent intent5 ;
				// VIP users get LookmeVipActivity and others get LookNotifyActivity, so F.user
				// must be set before a tap.
				if(VipUtil.isVipUser(F.user.getVipType())){
					intent5 = new Intent(activity,LookmeVipActivity.class);
				}else{
					intent5 = new Intent(activity,LookNotifyActivity.class);
				}
				activity.startActivity(intent5);
				break;
			case 7:
				  // The page address includes the current user's id, so F.user must be non-null;
				  // WebViewActivity receives the "title" and "url" extras.
				  Intent intent_download=new Intent(activity, WebViewActivity.class);
				  intent_download.putExtra("title", "游戏推荐");
				  intent_download.putExtra("url", "http://www.example/res/web/aus_wap?uid="+F.user.getUserId()+"&state=2");
				  activity.startActivity(intent_download);
				break;	
			default:
				break;
		}		
	}
}
