/*
 * Binds a list of SystemMessage records to list rows, each showing a date, an optional picture and
 * the message text. getView fills each recycled row and passes the text through getRichText.
 * getRichText swaps jump markers found by ContentParse for clickable spans built by jumpClick, and
 * those spans open activities according to a JumpEnum id. A tap on a row picture is routed to this
 * adapter's own onClick.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mimi.ContentParse;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.SystemMessage;
import com.selrono.mimi.dao.enums.JumpEnum;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyPrivilegeActivity;
import com.selrono.mimi.ui.activity.BuyVipActivity;
import com.selrono.mimi.ui.activity.PersonalEditActivity;
import com.selrono.mimi.ui.activity.PromotionDetailActivity;
import com.selrono.mimi.ui.activity.RegisterTwoActivity;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;

import java.util.List;
import java.util.Map;

public class SysMessageAdapter extends BaseAdapter implements View.OnClickListener{
	private BaseActivity activity;
	private LayoutInflater inflater;
	List<SystemMessage> data;
	
	public static final String TEXT="txt";
	public static final String RICH="rich";
	
	public SysMessageAdapter(BaseActivity activity,List<SystemMessage> users) {
		this.activity = activity;
		this.data = users;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Only swaps the list reference; the rows change once notifyDataSetChanged is called on the
	 * adapter.
	 */
	public void setData(List<SystemMessage> messList) {
		this.data = messList;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Standard row recycling: the finds run once per inflated view, and the holder kept in the
		// tag is reused afterwards.
		if(convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sys_message, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.iv_mess_pic = (ImageView) convertView.findViewById(R.id.iv_mess_pic);
			holder.tv_mess_txt = (TextView) convertView.findViewById(R.id.tv_mess_txt);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SystemMessage sysMessage=data.get(position);
		// Keeps only the first ten characters of the formatted time; a formatted string shorter
		// than ten characters would throw here.
		holder.time.setText(DateUtil.longToStrng(sysMessage.getCtime()).substring(0,10));
		
		// A type other than TEXT or RICH changes neither visibility nor colour, so the row keeps
		// whatever a recycled view last had.
		if(TEXT.equals(sysMessage.getType())){
			holder.iv_mess_pic.setVisibility(View.GONE);
			holder.tv_mess_txt.setVisibility(View.VISIBLE);
			holder.tv_mess_txt.setTextColor(activity.getResources().getColor(R.color.text_grey));
		}else if(RICH.equals(sysMessage.getType())){
			holder.iv_mess_pic.setVisibility(View.VISIBLE);
			holder.tv_mess_txt.setTextColor(activity.getResources().getColor(R.color.theme_n));
			// A RICH message with no usernick is shown like plain text, with the picture hidden
			// and grey text.
			if(sysMessage.getUsernick()==null){
				holder.iv_mess_pic.setVisibility(View.GONE);
				holder.tv_mess_txt.setTextColor(activity.getResources().getColor(R.color.text_grey));
			}else{
				ImageUtil.setViewImage(holder.iv_mess_pic, sysMessage.getUseravatar(), R.drawable.banner_sys_message);
				// The adapter itself is the listener; its onClick matches this view by
				// R.id.iv_mess_pic.
				holder.iv_mess_pic.setOnClickListener(this);
			}
		}
				
		holder.tv_mess_txt.setText(getRichText(sysMessage.getTxt()));
		// LinkMovementMethod lets the ClickableSpan objects from getRichText receive taps; without
		// it the links would only be coloured.
		holder.tv_mess_txt.setMovementMethod(LinkMovementMethod.getInstance());

		return convertView;
	}
	
	private class ViewHolder{
		TextView time,tv_mess_txt;
		ImageView iv_mess_pic;
	}
	
	/**
	 * For each jump key, the first occurrence of the whole marker (jumpWholeMap) is replaced by
	 * its display text (jumpMap) carrying a span for that key. The index is searched again on
	 * every pass because earlier replacements shift positions. For example, a 12-character marker
	 * at index 5 replaced by 4 characters shortens the text by 8. If a marker is not found, start
	 * is -1 and replace throws.
	 */
	private SpannableStringBuilder getRichText(String content) {
		SpannableStringBuilder text=new SpannableStringBuilder(content);
		if (ContentParse.hasMatchJump(content)) {
			Map<Integer, String> jumpMap= ContentParse.getJump(content);
			Map<Integer, String> jumpWholeMap= ContentParse.getWholeJump(content);
			
			int length ;
			int start ;
			for(Integer key :jumpMap.keySet()){
				SpannableStringBuilder sub3=new SpannableStringBuilder(jumpMap.get(key));
				// The span covers the whole display text, and replace carries it into the target
				// builder. The map key doubles as the jump id.
				sub3.setSpan(this.jumpClick(key), 0, sub3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				start= text.toString().indexOf(jumpWholeMap.get(key));
				length= text.toString().indexOf(jumpWholeMap.get(key))+jumpWholeMap.get(key).length();
				text.replace(start, length, sub3);
			}						
		}
		return text;
	}
	
	public ClickableSpan jumpClick(final int id ) {
		return new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {//改变颜色
				ds.setColor(Color.RED);
				ds.setUnderlineText(true);
			}
			@Override
			public void onClick(View widget) {//设置点击事件
				// The checks are independent ifs, so an id matches at most the one JumpEnum entry
				// it equals.
				if(id==JumpEnum.P.id){
					Intent go_Intent = new Intent(activity,BuyPrivilegeActivity.class);
					activity.startActivity(go_Intent);
				}
				if(id==JumpEnum.VIP.id){
					Intent go_Intent = new Intent(activity,BuyVipActivity.class);
					activity.startActivity(go_Intent);
				}
				if(id==JumpEnum.EDIT.id){
					Intent go_Intent = new Intent(activity,PersonalEditActivity.class);
					activity.startActivity(go_Intent);
				}
				if(id==JumpEnum.BIND_PHONE.id){
					// The phone verification screen opens only while the current user has no
					// phone; otherwise the tap does nothing. Its title and button text go in as
					// extras.
					if(F.user.getPhone()==null){
						Intent go_Intent = new Intent(activity,RegisterTwoActivity.class);
						go_Intent.putExtra("verify", true);
						go_Intent.putExtra("title", "手机验证");
						go_Intent.putExtra("bt_verify", "验证");
						activity.startActivity(go_Intent);
					}
				}

			}
		};
	}
	
	@Override
	public void onClick(View v) {
		// Only the message picture is handled; every picture opens the same promotion screen,
		// whatever the message.
		switch (v.getId()) {
		case R.id.iv_mess_pic:
			activity.startActivity(new Intent(activity,PromotionDetailActivity.class));
			break;

		default:
			break;
		}
	}
	
}
