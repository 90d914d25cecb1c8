/*
 * Shows a list of users with avatar, age and a greeting heart, and lets the user greet each one at
 * most once per 24 hours. The time of the last greeting is stored in PropertiesUtil under
 * SpKey.isSayHello plus the user id. getView reads that time to pick the heart icon, and onClick
 * writes it when a greeting is sent through ChatService. userList starts null, so setData must run
 * before the list asks for a count.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.manager.impl.InfoSayHello;
import com.selrono.mimi.service.ChatService;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.glide.GlideRoundTransform;

import java.util.List;

public class TagUserAdapter extends BaseAdapter implements View.OnClickListener{

	List<UserDo> userList;
	private BaseActivity activity;
	private RequestManager glideRequest;
	private LayoutInflater inflater;
	PropertiesUtil prop = PropertiesUtil.getInstance();
	
	public TagUserAdapter(BaseActivity activity) {
		glideRequest=Glide.with(activity);
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public void setData(List<UserDo> userList) {
		this.userList = userList;
	}
	
	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the UserDo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.aus_recommend_user, null);
			holder.face = (ImageView) convertView.findViewById(R.id.face);
			holder.heart = (ImageView) convertView.findViewById(R.id.heart);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.sendheart = (RelativeLayout) convertView.findViewById(R.id.sendheart);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserDo userInfo = userList.get(position);
		
		// time of the last greeting to this user; a greeting is shown as sent for 24 hours
		long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello+userInfo.getUserId().toString(), 0L);
		// Recently greeted means within 86,400,000 ms (24 h). A stored 1 counts as not greeted,
		// and the default 0 always falls outside the window.
		if(System.currentTimeMillis()-lastCheck<=86400000L && lastCheck!=1L){
			holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_n));
		}else{
			holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_p));
		}

		// Loads the face through the Glide manager bound to the activity, with rounded corners and
		// a cross-fade.
		glideRequest.load(userInfo.getFace()).transform(new GlideRoundTransform(activity)).crossFade().into(holder.face);
		
		// The face gets its own listener per bind, so this tap opens the profile directly, with
		// person_next set.
		holder.face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				intent.putExtra("UP", userInfo);
				intent.putExtra("person_next", true);
				activity.startActivity(intent);
			}
		});
		String s;
		if (userInfo.getBirth()!=null){
			// The age is truncated to an int and given the years suffix; with no birth date the
			// label is a single space, which still clears a recycled row.
			s=(int)(DateUtil.birth2Age(userInfo.getBirth())) + "岁";
		}else{
			s=" ";
		}
		holder.age.setText(s);
		// The default tag carries the user, and a second tag keyed by R.id.heart carries this
		// row's heart icon, so onClick can update the icon without a holder.
		holder.sendheart.setTag(userInfo);
		holder.sendheart.setTag(R.id.heart,holder.heart);
		holder.sendheart.setOnClickListener(this);
		
		return convertView;
	}

	private class ViewHolder{
		ImageView face, heart;
		TextView age;
		RelativeLayout sendheart;
	}

	@Override
	public void onClick(View v) {
	    Intent intent;
		switch (v.getId()) {
            case R.id.face:
            	System.out.println("t1:" + JsonUtil.Object2Json(v.getTag()));
        		intent = new Intent(activity, PersonalInfoActivity.class);
        		intent.putExtra("UP", (UserDo)v.getTag());
        		intent.putExtra("person_next", true);
        		activity.startActivity(intent);
        		break;

            case R.id.sendheart:
            	UserDo user=(UserDo)v.getTag();
            	long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello+user.getUserId().toString(), 0L);
    			// A stored 0 means this user was never greeted. The time is recorded before
    			// sending, then the icon switches to the sent state.
    			if(lastCheck==0L){
    				PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello+user.getUserId().toString(),System.currentTimeMillis());
                	ChatService.getInstance().sayHello(user, InfoSayHello.greetSb(F.user));
                	((ImageView)v.getTag(R.id.heart)).setImageResource(R.drawable.small_hi_n);
                	Toast.makeText(activity, "已和对方打招呼", Toast.LENGTH_SHORT).show();
                	break;
    			}
    			// only one greeting per user within 24 hours
    			if(System.currentTimeMillis()-lastCheck<86400000L){
    				// Remaining time is the window minus the elapsed time, in hours, truncated.
    				// For example, after 10 h: 86,400,000 - 36,000,000 = 50,400,000 ms, divided by
    				// 3,600,000 gives 14. Under one hour left shows 0.
    				long toasttime = 86400000L-(System.currentTimeMillis()-lastCheck);
    				double result = toasttime*1.0/3.6E06;
    				Toast.makeText(activity, "距离下次对TA发送心动还有"+(int)result+"小时", Toast.LENGTH_SHORT).show();
    				break;
    			}
    			// Reached once the 24-hour window has passed, or when the stored value is 1. It
    			// repeats the first-greeting steps and restarts the window.
    			PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello+user.getUserId().toString(),System.currentTimeMillis());
            	ChatService.getInstance().sayHello(user, InfoSayHello.greetSb(F.user));
                ((ImageView)v.getTag(R.id.heart)).setImageResource(R.drawable.small_hi_n);
                Toast.makeText(activity, "已对和对方打招呼", Toast.LENGTH_SHORT).show();

            	break;

            default:
                break;
		}
	}

}
