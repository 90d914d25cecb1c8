/*
 * Shows users who came online, one row each with the time since last login, the nickname, a VIP
 * badge, the avatar and a short profile line, plus a greet button. getView fills a row from a
 * UserDo and tags the button, the avatar and both row layouts with it. onClick reads that tag to
 * either send a greeting or open the user's profile. Greetings to a user are limited to one per 24
 * hours by a timestamp kept in PropertiesUtil under a key built from the user id.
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

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.manager.impl.InfoSayHello;
import com.selrono.mimi.service.ChatService;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.VipUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OnlineAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * One holder field is shared by every getView call and only points at the row currently being
	 * bound.
	 */
	ViewHolder holder = null;
	private List<UserDo> user;
	LocationDao locationDao;
	private BaseActivity mContext;
	private LayoutInflater mInflater;

	public OnlineAdapter(BaseActivity context, List<UserDo> user) {
		this.mContext = context;
		this.user = user;
		locationDao=new LocationDao(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return user.size();
	}

	@Override
	public Object getItem(int position) {
		return user.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * This field initializer runs when the adapter is constructed, so prop is ready before any
	 * click arrives.
	 */
	PropertiesUtil prop = PropertiesUtil.getInstance();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.aus_online_item, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.nick = (TextView) convertView.findViewById(R.id.nick);
			holder.content = (TextView) convertView.findViewById(R.id.tv_desc);
			
			holder.item_online=(RelativeLayout)convertView.findViewById(R.id.item_online);
			holder.rl_yue=(RelativeLayout)convertView.findViewById(R.id.rl_yue);
			holder.face = (ImageView) convertView.findViewById(R.id.face);
			holder.V = (ImageView) convertView.findViewById(R.id.V);
			
			
			holder.btn = (TextView) convertView.findViewById(R.id.online_yue_btn);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserDo mUser = user.get(position);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(mUser.getLastLogin());
		holder.time.setText(DateUtil.getTimeIntervalSince(date));
		holder.nick.setText(mUser.getNick());
		// The badge is hidden before the checks so a recycled row does not keep the previous
		// user's badge.
		holder.V.setVisibility(View.GONE); // 隐藏显示普通会员vip标签
		if(VipUtil.isVipUser(mUser.getVipType())){ //普通会员vip标签
			holder.V.setImageResource(R.drawable.me_vip_small);
			holder.V.setVisibility(View.VISIBLE);
		}
		// The SVIP check runs after the VIP check, so a user who matches both ends up with the
		// search_baoyue image.
		if(VipUtil.isSvipUser(mUser.getVipType())){  //高级vip标签
			holder.V.setImageResource(R.drawable.search_baoyue);
			holder.V.setVisibility(View.VISIBLE);
		}
		
		// A null face URL falls back to a fixed default image address.
		ImageUtil.setImageFast(mUser.getFace()!=null?mUser.getFace():"http://images.example/default_face", holder.face, ImageUtil.PhotoType.SMALL);
		
		StringBuffer sb = new StringBuffer();
		// 上线提醒显示内容 显示ta的资料
		sb.append("我在【"+locationDao.getLocation(mUser.getProCode()).getName()+locationDao.getLocation(mUser.getCityCode()).getName()+"】，");
		boolean hasTag=false;
		// 身高
		if (mUser.getHeight() != null && mUser.getHeight()>0) {
			hasTag=true;
			sb.append("身高" + mUser.getHeight()+",");
		}
		// 收入
		if (mUser.getIncome() != null && mUser.getIncome()>0) {
			hasTag=true;
			sb.append("薪资" + IncomeEnum.getIncome(mUser.getIncome()).value+",");
		}
		// 是否有房
		if (mUser.getHouse() != null && mUser.getHouse()>0) {
			hasTag=true;
			// Any positive house value produces the same fixed phrase.
			sb.append("有房有车,");
		}
		// If no fact was added, the built text, location included, is discarded and InfoSayHello
		// supplies the line instead.
		if(hasTag){
			sb.append("找我吧！");
			holder.content.setText(sb.toString());
		}else{
			holder.content.setText(InfoSayHello.onlineMsg(mUser));
		}
		
		holder.btn.setTag(mUser); 
		holder.btn.setOnClickListener(this);
		holder.rl_yue.setTag(mUser); 
		holder.rl_yue.setOnClickListener( this);
		holder.item_online.setTag(mUser);
		holder.item_online.setOnClickListener(this);
		holder.face.setTag(mUser);
		holder.face.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.online_yue_btn:
			
			UserDo user = (UserDo) v.getTag();
			
			// A stored 0, which is also the default for a missing key, means this user has not
			// been greeted from this device.
			long lastCheck=prop.getLong(PropertiesUtil.SpKey.isSayHello+user.getUserId().toString(),0L);
				if(lastCheck==0L){
					// The timestamp is saved when the greeting is sent, so a second tap within the
					// day takes the waiting branch.
					PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello+user.getUserId().toString(), System.currentTimeMillis());
					ChatService.getInstance().sayHello(user,InfoSayHello.greetSb(F.user));
					Toast.makeText(mContext, "已和对方打招呼", Toast.LENGTH_SHORT).show();
				}else if(System.currentTimeMillis()-lastCheck<24*60*60*1000){ //一天之内
					// Example: a greeting sent 20.5 hours ago leaves 3.5 hours. intValue truncates
					// that to 3 in the toast, and anything under one hour shows 0.
					long toasttime=24*60*60*1000-(System.currentTimeMillis()-lastCheck);
					double result=(double)toasttime*1.0/(60*60*1000);
					Toast.makeText(mContext, "距离下次对TA发送心动还有"+new Double(result).intValue()+"小时", Toast.LENGTH_SHORT).show();
				}else{//超过一天
					// Once 24 hours have passed, the timestamp is renewed and a new greeting goes
					// out, which starts a new window.
					PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello+user.getUserId().toString(), System.currentTimeMillis());
					//可以发送心动的状态
					ChatService.getInstance().sayHello(user, InfoSayHello.greetSb(F.user));
					Toast.makeText(mContext, "已对和对方打招呼", Toast.LENGTH_SHORT).show();
				}
			
			break;
			
		case R.id.item_online:
		case R.id.face:
			// Tapping the row or the avatar opens the profile screen, passing the tagged UserDo
			// under "UP" and person_next set to true.
			Intent intent = new Intent(mContext, PersonalInfoActivity.class);
			intent.putExtra("UP", (UserDo) v.getTag());
			intent.putExtra("person_next", true);
			mContext.startActivity(intent);
			break;
		}
	}

	/**
	 * Holds the row's child views, which are looked up once per inflated row.
	 */
	private class ViewHolder {
		TextView content;
		TextView btn;
		ImageView face;
		ImageView V;
		TextView time;
		TextView nick;
		RelativeLayout item_online;
		RelativeLayout rl_yue;
	}
}
