/*
 * Shows Easemob conversations for greeting messages plus pinned users, a VIP status line, and a
 * switch between a message panel and a notify panel. onCreateView inflates the layout once and
 * binds views, then initData loads conversations into normal_list and top_list and builds the
 * adapter. refresh repeats that load on resume, on becoming visible, and when switching back to
 * the message panel, then totals normal_list's unread counts into the shared F.unreadMessDo hello
 * count. topMap, read from MiMiApplication, decides which conversations count as pinned and must
 * be set before any load runs.
 */
package com.selrono.mimi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.selrono.mimi.F;
import com.selrono.mimi.MiMiApplication;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.ChatDao;
import com.selrono.mimi.dao.domain.ChatFo;
import com.selrono.mimi.dao.enums.ChatInfoEnum;
import com.selrono.mimi.hxchat.adapter.ConversationAdapter;
import com.selrono.mimi.hxchat.others.TopUser;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyVipActivity;
import com.selrono.mimi.ui.activity.GiftNotifyActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.ui.activity.SysMessageActivity;
import com.selrono.mimi.util.MiMiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MessTwoFragment extends Fragment implements View.OnClickListener{
	public BaseActivity context;
	@Bind(R.id.listView)
	ListView listView;
	@Bind(R.id.tv_vip_state)
	TextView tv_vip_state;
	@Bind(R.id.ll_message)
	LinearLayout ll_message;
	@Bind(R.id.ll_notify)
	LinearLayout ll_notify;
	@Bind(R.id.layout_none)
	RelativeLayout layout_none;
	@Bind(R.id.tv_bg_def)
	TextView tv_bg_def;
	ConversationAdapter adapter;
	private View layout;
	List<ChatFo> userChats,sysChats;
	ChatDao chatDao;
	Handler handler;
	private boolean hidden;
	// true：显示消息列表，false：显示通知列表
	boolean switcher=true;
	int iUserNews=0;//未读-招呼[有点数]
	int iSysNews=0;//未读-系统[有点数]
	boolean closeTip=false;
	/**
	 * Both lists are never reassigned; each load clears and refills them in place, so any adapter
	 * built on them sees the current contents.
	 */
	private List<EMConversation> normal_list=new ArrayList<EMConversation>();
	private List<EMConversation> top_list=new ArrayList<EMConversation>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		// The inflated layout is cached in a field, so a recreated fragment view returns and
		// rebinds the same view tree instead of inflating again.
		if (layout == null) {
			layout = context.getLayoutInflater().inflate(R.layout.aus_message, null);
		}
		ButterKnife.bind(this, layout);
		// initData uses bound views (tv_vip_state, listView), so it must run after
		// ButterKnife.bind.
		initData();
		return layout;
	}
	@Override
	public void onStart() {
		super.onStart();
		
	}
	public void onResume() {
		super.onResume();
		setVipInfo();
		if (!hidden) {
			// refresh is skipped while hidden or while MainActivity's isConflict flag is set; the
			// VIP text is updated either way.
			if(!((MainActivity)getActivity()).isConflict){
				refresh();
			}
		}
	}
	private void initData() {
		
		setVipInfo();
		
		chatDao=new ChatDao(context);
		
		// topMap is read before loadConversationsWithRecentChat because that method calls
		// topMap.containsKey for every conversation that has messages.
		topMap = MiMiApplication.getInstance().getTopUserList();
		
		normal_list.addAll(loadConversationsWithRecentChat());
		
		adapter = new ConversationAdapter(context,normal_list,top_list,topMap);
       
		handler=new Handler(Looper.myLooper());
		
        listView.setAdapter(adapter);
        
        getUnreadSayHello();
	}
	/**
	 * Sums getUnreadMsgCount over normal_list only, so pinned conversations in top_list are not
	 * counted; e.g. two greeting conversations with 3 and 1 unread give a hello count of 4.
	 * F.unreadMessDo is dereferenced here without a null check.
	 */
	public void getUnreadSayHello(){
		int count = 0;
		for (EMConversation conv:normal_list) {
			count += conv.getUnreadMsgCount();
		}
		F.unreadMessDo.setHelloCount(count);
	}
	/**
	 * Splits the DAO's ChatFo rows by sender uid: uids below F.MAX_SYS_UID are system chats,
	 * others user chats, each summing getNews into its counter. E.g. one system row with 2 news
	 * and one user row with 5 give iSysNews 2 and iUserNews 5. With a null or empty result the
	 * previous lists and counters are left unchanged.
	 */
	public void refreshData(){
		List<ChatFo> fos=chatDao.getChatFos();
		if(fos!=null&&fos.size()!=0){
			List<ChatFo> uc=new ArrayList<ChatFo>();
			List<ChatFo> sc=new ArrayList<ChatFo>();
			// Counters reset before the loop so each call recomputes totals instead of adding to
			// the last ones.
			iUserNews=0;iSysNews=0;
			for(ChatFo fo : fos){
				if(fo.getFuid()<F.MAX_SYS_UID){
					sc.add(fo);
					iSysNews+=fo.getNews();
				}else{
					uc.add(fo);
					iUserNews+=fo.getNews();
				}
			}
			userChats=uc;
			sysChats=sc;
		}
		
	}

	@Override
	@OnClick({R.id.tv_vip_state,R.id.rl_sysNews,R.id.rl_lookmeNews,R.id.rl_gift,R.id.tv_right,R.id.tv_left})
	public void onClick(View v) {
		// tv_right shows the notify panel and tv_left the message panel; each branch acts only
		// when switcher says the other panel is showing, so tapping the active tab again does
		// nothing.
		switch (v.getId()) {
		case R.id.tv_vip_state:
			startActivity(new Intent(context, BuyVipActivity.class));
			break;
		case R.id.rl_gift:
			startActivity(new Intent(context, GiftNotifyActivity.class));
			break;
		case R.id.rl_sysNews:
			startActivity(new Intent(context, SysMessageActivity.class));
			break;
		case R.id.tv_right:
			if(switcher){
				ll_notify.setVisibility(View.VISIBLE);
				ll_message.setVisibility(View.GONE);
				switcher=false;
			}
			break;
		case R.id.tv_left:
			if(!switcher){
				ll_message.setVisibility(View.VISIBLE);
				ll_notify.setVisibility(View.GONE);
				// refresh installs a new adapter on listView, so the notifyDataSetChanged that
				// follows applies to that new adapter.
				refresh();
				adapter.notifyDataSetChanged();
				switcher=true;
			}
			break;
		}
	}
	
	/**
	 * 将所有环信会话信息(含置顶,排掉无消息的)
	 * 
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance()
				.getAllConversations();

		// 过滤掉messages size为0的conversation
		List<EMConversation> list = new ArrayList<EMConversation>();
		List<EMConversation> topList1 = new ArrayList<EMConversation>();
		// Keeps only conversations with at least one message. Pinned users (name is a key in
		// topMap) go to top_list whatever their last message is; others are kept only when the
		// last message's int attribute "info_type" equals ChatInfoEnum.SAY_HELLO.key.
		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				if(!topMap.containsKey(conversation.getUserName())){
					// If reading the attribute throws, the catch prints the trace and leaves that
					// conversation out, and the loop moves on to the next one.
					try {
						if(conversation.getLastMessage().getIntAttribute("info_type")==ChatInfoEnum.SAY_HELLO.key)
							list.add(conversation);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					topList1.add(conversation);
				}
			}
		}

		// top_list is refilled in place rather than returned, because adapters are built holding
		// this same list object.
		top_list.clear();
		top_list.addAll(topList1);

		// 排序
		sortConversationByLastChatTime(list);
		sortConversationByLastChatTime(top_list);
		return list;
	}
	
	/**
	 * Sorts newest first: the comparator returns 1 when con2's last message is later, moving later
	 * times ahead, so times 100 and 200 end up as [200, 100]. Equal times compare as 0, and
	 * Collections.sort is stable, so those keep their incoming order.
	 */
	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}

			}

		});
	}
	/**
	 * The "not opened" text is set first and overwritten only when MiMiUtil.isVip(); the end date
	 * is F.user.getVipEndTime() read as epoch milliseconds in the device's default time zone.
	 */
	private void setVipInfo(){
		 tv_vip_state.setText("VIP状态：未开通");
		if(MiMiUtil.isVip()){
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(F.user.getVipEndTime());
	        // Calendar.MONTH is zero-based, hence the +1: a January timestamp gives MONTH 0, shown
	        // as 1月.
	        String date=cal.get(Calendar.YEAR) + "年" +
	                (cal.get(Calendar.MONTH) + 1) + "月" +
	                cal.get(Calendar.DAY_OF_MONTH) + "日";
			 tv_vip_state.setText("VIP状态："+"已开通，" +date+"到期");
		 }
	}
	/** 按置顶和最后消息时间排序 */
	public void refresh() {
		setVipInfo();
		//重刷环信对话列表
		normal_list.clear();
		normal_list.addAll(loadConversationsWithRecentChat());
		// A fresh adapter is built with the current topMap, so a topMap re-read in onHiddenChanged
		// takes effect here.
		adapter = new ConversationAdapter(context,normal_list,top_list,topMap);
        listView.setAdapter(adapter);
        // Both empty-state views follow the same count: with an empty adapter layout_none and
        // tv_bg_def show and listView is hidden; with any rows the reverse.
        if (adapter.getCount() == 0) {
			layout_none.setVisibility(View.VISIBLE);
		} else {
			layout_none.setVisibility(View.GONE);
		}
        
        if(adapter.getCount()>0){
        	tv_bg_def.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        }else{
        	tv_bg_def.setVisibility(View.VISIBLE);
        	listView.setVisibility(View.GONE);
        }
        
        getUnreadSayHello();
	}
	
	private Map<String, TopUser> topMap ;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// topMap is re-read only here and in initData; onResume refreshes with whatever map is
		// already held.
		if (!hidden) {
			topMap = MiMiApplication.getInstance().getTopUserList();
			refresh();
		}
	}
}
