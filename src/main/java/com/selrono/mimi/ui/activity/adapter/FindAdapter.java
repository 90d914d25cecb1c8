/*
 * Backs a list of four fixed feature cells, each an icon and a title taken from a constant FunDo
 * list, and handles taps on them itself. getView binds a cell, stores its holder as the tag of the
 * clickable layout, and attaches a touch listener that copies the press onto the icon and title.
 * onClick reads the entry id back from that tag. Only the entry with id 4 launches anything: a VIP
 * screen or a notice screen, chosen by the current user's VIP type.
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
import com.selrono.mimi.util.VipUtil;

import java.util.Arrays;
import java.util.List;

public class FindAdapter extends BaseAdapter implements android.view.View.OnClickListener{
	
	private BaseActivity activity;
	/**
	 * The list is fixed in size because Arrays.asList returns a fixed-size list, so getCount is
	 * always 4. The first constructor argument is the id that getItemId returns and onClick
	 * switches on.
	 */
	private final List<FunDo> funs= Arrays.asList(
		
			new FunDo(1, R.drawable.aus_find1, "秋波轰炸"),
			new FunDo(2, R.drawable.aus_find2, "全网征婚"),
			new FunDo(3, R.drawable.aus_find3, "互换电话"),
			new FunDo(4,R.drawable.aus_find4,"谁看过我")
		
			);
	
	public FindAdapter(BaseActivity activity){
	    this.activity=activity;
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
	    // Returns the FunDo id, not the position; in this list they differ by one, e.g. position 3
	    // gives id 4.
	    return funs.get(position).id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    FunViewHolder viewHolder;
	
	    // A view is inflated only when there is none to recycle. A recycled view's holder comes
	    // back from its tag, so every field below is rebound on each call.
	    if (convertView == null) {
	            convertView = LayoutInflater.from(activity).inflate(R.layout.aus_me_fun_cell, null);
	            viewHolder = new FunViewHolder();
	            viewHolder.cellLayout=convertView.findViewById(R.id.cellLayout);
	            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
	            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
	            convertView.setTag(viewHolder);
	    } else {
	        viewHolder = (FunViewHolder) convertView.getTag();
	    }
	
	    FunDo fun = funs.get(position);
	    viewHolder.id = fun.id;
	    viewHolder.image.setImageResource(fun.image);
	    viewHolder.title.setText(fun.title);
	    // The holder also goes on cellLayout because both listeners receive cellLayout, not
	    // convertView, and read the holder from its tag.
	    viewHolder.cellLayout.setTag(viewHolder);
	    viewHolder.cellLayout.setOnClickListener(this);
	    
		viewHolder.cellLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) { 
				FunViewHolder fun = (FunViewHolder)view.getTag();
				switch (motionEvent.getAction()){
					case MotionEvent.ACTION_DOWN: 
						fun.image.setPressed(true);
						fun.title.setPressed(true);
						break;
					case MotionEvent.ACTION_UP: 
					case  MotionEvent.ACTION_OUTSIDE:
						fun.image.setPressed(false);
						fun.title.setPressed(false);
						break;				 
					default:						
	                    break;
				}
				// Returning false leaves the event unconsumed, so the click listener set above
				// still fires.
				return false;
			}
		});	     
	    return convertView;
	}
	
	/**
	 * Caches the cell's views and the id of the FunDo last bound to it, so onClick can map a
	 * tapped cell back to its entry.
	 */
	static class FunViewHolder {
		public View cellLayout;
	    public ImageView image;
	    public TextView title;
	    public int id;
	}

	public class FunDo {
		public int id;
		public int image;
		public String title;
	
		public FunDo(int id, int image, String title) {
			this.id = id;
			this.image = image;
			this.title = title;
	}
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the holder set in getView, so fun.id is the id of the FunDo last bound to
		// this cell.
		FunViewHolder fun = (FunViewHolder) v.getTag();
		int action = fun.id;
		System.out.println("funAdapter action:" + action);
		switch (action) {
			case 4:
				Intent intent4 ;
				// F.user must be set before a tap, since its VIP type picks the target screen.
				if(VipUtil.isVipUser(F.user.getVipType())){
					intent4 = new Intent(activity,LookmeVipActivity.class);
				}else{
					intent4 = new Intent(activity,LookNotifyActivity.class);
				}
				activity.startActivity(intent4);
				break;
			default:
				break;
		}		
	}
}
