/*
 * A RecyclerView adapter for a list of featured users. onCreateViewHolder inflates item_today_list
 * and caches its views in ViewHolder. onBindViewHolder fills in nickname, age, height, education,
 * income and badge, and wires the click handlers. A tap on the whole row opens the profile. Taps
 * on greet and chat go to this adapter's onClick, which first checks the connectivity flag
 * F.IS_CONNENT.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

public class TodayStarAdapter extends RecyclerView.Adapter<TodayStarAdapter.ViewHolder> implements View.OnClickListener {

	private BaseActivity activity;
	private List<UserDo> todayStarData;
	private LayoutInflater mInflater;
	
	private OnItemClickLitener mOnItemClickLitener;
	public static interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}
	public void setOnItemClickLitener(
			OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	
	public TodayStarAdapter(BaseActivity activity,List<UserDo> todayStarData) {
		this.activity=activity;
		this.mInflater = LayoutInflater.from(activity);
		this.todayStarData=todayStarData;
	}
	
	@Override
	public int getItemCount()
	{
		return todayStarData.size();
	}
	
	@Override
	public TodayStarAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		// Passing the parent with false takes layout params from the RecyclerView without
		// attaching the view; the RecyclerView attaches it itself.
		View view = mInflater.inflate(R.layout.item_today_list, viewGroup,
				false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.face = (ImageView) view.findViewById(R.id.face);
		viewHolder.nick = (TextView) view.findViewById(R.id.nick);
		viewHolder.tv_age = (TextView) view.findViewById(R.id.tv_age);
		viewHolder.tv_high = (TextView) view.findViewById(R.id.tv_high);
		viewHolder.tv_edu = (TextView) view.findViewById(R.id.tv_edu);
		viewHolder.tv_income = (TextView) view.findViewById(R.id.tv_income);
		viewHolder. tv_say_hello= (TextView) view.findViewById(R.id.tv_say_hello);
		viewHolder. tv_chat= (TextView) view.findViewById(R.id.tv_chat);
		viewHolder.rl_online = (RelativeLayout) view.findViewById(R.id.rl_online);
		viewHolder.friend_item = (RelativeLayout) view.findViewById(R.id.friend_item);
		viewHolder.V = (ImageView) view.findViewById(R.id.V);
		viewHolder.P = (ImageView) view.findViewById(R.id.P);
		
		return viewHolder;
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		ImageView face,V,P;
		TextView nick,tv_age,tv_edu,tv_high,tv_income;
		TextView tv_say_hello,tv_chat;
		RelativeLayout rl_online,friend_item;
		
		public ViewHolder(View itemView)
		{
			super(itemView);
		}
	}
	
	@Override
	public void onBindViewHolder(TodayStarAdapter.ViewHolder viewHolder, int i)
	{
		final UserDo userStar = todayStarData.get(i);
		// Loads the face as a circle, passing photo_default for both drawable arguments.
		GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity), userStar.getFace(), viewHolder.face,
				R.drawable.photo_default,R.drawable.photo_default);
		// The string concatenation turns a null nick into the text "null" instead of throwing.
		viewHolder.nick.setText(""+ userStar.getNick());
		viewHolder.tv_age.setText(Byte.toString(DateUtil.birth2Age(userStar.getBirth()))+"岁");
		viewHolder.tv_high.setText(userStar.getHeight()+"cm");
		// Education and income codes are turned into display text by looking them up in their
		// enums.
		viewHolder.tv_edu.setText(""+EduEnum.getEdu(userStar.getEdu()).value);
		viewHolder.tv_income.setText(""+IncomeEnum.getIncome(userStar.getIncome()).desc);
		// A null star level leaves P as the recycled holder had it; true shows it, false hides it.
		if(userStar.getStarLevel()!=null){
			if(userStar.getStarLevel()){
				viewHolder.P.setVisibility(View.VISIBLE);
			}else{
				viewHolder.P.setVisibility(View.GONE);
			}
		}
		viewHolder.friend_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				intent.putExtra("UP", userStar);
				activity.startActivity(intent);
			}
		});
		// Greet and chat both carry the row's user as the default tag, which onClick reads.
		viewHolder.tv_say_hello.setOnClickListener(this);
		viewHolder.tv_say_hello.setTag(userStar);
		viewHolder.tv_chat.setOnClickListener(this);
		viewHolder.tv_chat.setTag(userStar);
		viewHolder. tv_say_hello.setTag(R.id.tv_say_hello, viewHolder.tv_say_hello);
		
	}

	@Override
	public void onClick(View v) {
	    Intent intent;
		// While offline, every click only shows the network error toast.
		if(!F.IS_CONNENT){
			activity.showToast("网络异常");
		}else{
			
			switch (v.getId()) {
            case R.id.tip:
            	
            break;
            case R.id.tv_say_hello:
            	UserDo heartUser=(UserDo)v.getTag();
            	PropertiesUtil prop = PropertiesUtil.getInstance();
    			// The greeting logic, including any storage through prop, is left to
    			// MiMiUtil.sayHello.
    			MiMiUtil.sayHello(activity, heartUser, prop);
               break;
            case R.id.tv_chat:
            	intent = new Intent(activity, ChatActivity.class);
				UserDo friendUser = (UserDo)v.getTag();
				intent.putExtra("UserDo", friendUser);
            	activity.startActivity(intent);
                break;
            default:
            	// Any other view id logs its tag and opens the profile, casting that tag to
            	// UserDo.
            	LogUtil.d("RecommendAdapter", "t2:" + JsonUtil.Object2Json(v.getTag()));
            	intent = new Intent(activity, PersonalInfoActivity.class);
            	intent.putExtra("UP", (UserDo)v.getTag());
            	activity.startActivity(intent);
                break;
			
            }
		}
		
	}
	
	
	
}
