/*
 * Builds each row of a chat conversation list. getView resolves the other party through getPeer,
 * which reads message attributes and the local user table. When the user is unknown locally,
 * getPeer starts GetImInfoTask once per user id. The result arrives in getImInfoSuccess, which
 * stores it and redraws the list so getPeer finds the local record next time. A row tap starts
 * PersonalInfoTask for the peer stored in the row's tag, and goChat then opens the chat. The two
 * lists are held by reference, so caller changes show up after notifyDataSetChanged.
 */
package com.selrono.mimi.hxchat.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserSo;
import com.selrono.mimi.hxchat.others.TopUser;
import com.selrono.mimi.hxchat.utils.CommonUtils;
import com.selrono.mimi.net.task.GetImInfoTask;
import com.selrono.mimi.net.task.PersonalInfoTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息页的环信会话列表：置顶的在前，其余在后；对方的头像昵称取本地用户表，没有时取对方消息带来的资料并向服务器取。
 * 点一行先取对方详情（PersonalInfoTask），取回后 goChat 打开聊天
 */
public class ConversationAdapter extends BaseAdapter implements View.OnClickListener {

	private BaseActivity activity;
	private List<EMConversation> normalList;
	private List<EMConversation> topList;
	private Map<String, TopUser> topMap;
	private UserDao userDao;
	/** 已向服务器取过资料的对方用户id */
	private Set<Integer> asked = new HashSet<Integer>();

	public ConversationAdapter(BaseActivity activity, List<EMConversation> normalList, List<EMConversation> topList,
			Map<String, TopUser> topMap) {
		this.activity = activity;
		this.normalList = normalList;
		this.topList = topList;
		this.topMap = topMap;
		userDao = new UserDao(activity);
	}

	@Override
	public int getCount() {
		// Top conversations come first, followed by the normal ones.
		return topList.size() + normalList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the top list index into the normal list. For example, with two top items,
		// position 3 maps to normalList.get(1).
		return position < topList.size() ? topList.get(position) : normalList.get(position - topList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.user_msg_item, null);
			holder = new ViewHolder();
			holder.clickLayout = convertView.findViewById(R.id.clickLayout);
			holder.face = (ImageView) convertView.findViewById(R.id.face);
			holder.newMsg = (TextView) convertView.findViewById(R.id.newMsg);
			holder.nick = (TextView) convertView.findViewById(R.id.nick);
			holder.content = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EMConversation conversation = (EMConversation) getItem(position);
		UserDo peer = getPeer(conversation);
		holder.nick.setText(StringUtil.deHtml(peer.getNick()));
		// Resets to the default avatar first, because a recycled row may still show another user's
		// face.
		holder.face.setImageResource(R.drawable.default_avatar);
		if (peer.getFace() != null) {
			ImageUtil.setImageFast(peer.getFace(), holder.face, ImageUtil.PhotoType.SMALL);
		}
		EMMessage last = conversation.getLastMessage();
		holder.content.setText(CommonUtils.getMessageDigest(last, activity));
		holder.time.setText(DateUtil.getTimeIntervalSince(last.getMsgTime()));
		int unread = conversation.getUnreadMsgCount();
		// INVISIBLE keeps the badge's space, so the layout does not shift when the count reaches
		// zero.
		holder.newMsg.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
		holder.newMsg.setText(unread + "");
		// 置顶的会话用灰底
		holder.clickLayout.setBackgroundColor(activity.getResources().getColor(
				topMap.containsKey(conversation.getUserName()) ? R.color.graylayoutBg : R.color.white));
		// The tag carries the peer to onClick, since the same listener serves every row.
		holder.clickLayout.setTag(peer);
		holder.clickLayout.setOnClickListener(this);
		return convertView;
	}

	/**
	 * 会话对方：用户id取自聊天界面消息的 ChatDo（uid 发方、fuid 收方）或招呼消息带的双方资料，
	 * 昵称头像先取本地用户表，再取招呼消息的资料，都没有时昵称显示环信账号，并向服务器取资料（GetImInfoTask）
	 */
	private UserDo getPeer(EMConversation conversation) {
		UserDo peer = new UserDo();
		peer.setImId(conversation.getUserName());
		// The IM user name is the fallback nick until a message attribute or the local table
		// supplies one.
		peer.setNick(conversation.getUserName());
		// Messages are visited in order, so values from a later message overwrite earlier ones.
		for (EMMessage message : conversation.getAllMessages()) {
			// A missing attribute parses "{}", which gives a null uid, so the next check skips it.
			ChatDo chat = JsonUtil.Json2T(message.getStringAttribute("ChatDo", "{}"), ChatDo.class);
			if (chat.getUid() != null) {
				// When the sender is the current user, the peer is the receiver fuid. Otherwise
				// the peer is the sender uid.
				peer.setUserId(chat.getUid().equals(F.user.getUserId()) ? chat.getFuid() : chat.getUid());
			}
			// 对方发的消息取发方资料（userId、nick、face），自己发的取收方资料（tuserId、tnick、tface）
			String p = message.getFrom().equals(conversation.getUserName()) ? "" : "t";
			// Only a positive id replaces the current one, and the default of 0 means no id.
			if (message.getIntAttribute(p + "userId", 0) > 0) {
				peer.setUserId(message.getIntAttribute(p + "userId", 0));
			}
			// Using the current value as the default keeps the earlier nick and face when this
			// message lacks them.
			peer.setNick(message.getStringAttribute(p + "nick", peer.getNick()));
			peer.setFace(message.getStringAttribute(p + "face", peer.getFace()));
		}
		// A local record overrides whatever the messages supplied.
		UserSo user = peer.getUserId() == null ? null : userDao.getUserSo(peer.getUserId());
		if (user != null) {
			peer.setNick(user.getNick());
			peer.setFace(user.getFace());
		} else if (peer.getUserId() != null && asked.add(peer.getUserId())) {
			new GetImInfoTask(activity, this).request("" + peer.getUserId());
		}
		return peer;
	}

	/**
	 * GetImInfoTask 取回本地没有的对方资料（昵称、头像）：存入本地用户表后重画
	 */
	public void getImInfoSuccess(UserDo user) {
		userDao.addUser(user);
		// The redraw runs getPeer again, and it now finds the stored user locally.
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		UserDo peer = (UserDo) v.getTag();
		// Without a user id no details can be fetched, so the tap only shows a toast.
		if (peer.getUserId() == null) {
			activity.showToastByText("暂时无法查看该用户");
			return;
		}
		new PersonalInfoTask(activity, this).request(peer.getUserId());
	}

	/**
	 * PersonalInfoTask 取回对方详情后打开聊天
	 */
	public void goChat(UserDo userDo) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("UserDo", userDo);
		activity.startActivity(intent);
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		View clickLayout;
		ImageView face;
		TextView newMsg;
		TextView nick;
		TextView content;
		TextView time;
	}
}
