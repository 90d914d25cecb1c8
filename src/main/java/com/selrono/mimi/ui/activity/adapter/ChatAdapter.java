/*
 * Binds chat records to rows, using one of two layouts depending on whether the record was
 * received, and picks what to show from the record's content string. getItemViewType and getView
 * use the same isReceive test, so a recycled row always has the layout its position needs. Tapping
 * a voice row plays its file through the one MediaPlayer field. onClick and stop share that field:
 * stop releases it, and each new playback stops the previous one first.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.dao.domain.ChatPhotoDo;
import com.selrono.mimi.dao.domain.ChatVoiceDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.List;

/**
 * 聊天记录列表：对方的消息在左、自己的在右；文字、语音（点按播放）、图片，自己未发出的消息带重发按钮
 */
public class ChatAdapter extends BaseAdapter implements View.OnClickListener {

	private ChatActivity activity;
	private List<ChatDo> data;
	private UserDo friend;
	/**
	 * Set on every sent row's fail button, whose tag holds that row's ChatDo, so the listener can
	 * tell which message was tapped.
	 */
	private View.OnClickListener failListener;
	/**
	 * Player of the voice now playing, or null; there is at most one because onClick calls stop
	 * before creating another.
	 */
	private MediaPlayer mediaPlayer;

	public ChatAdapter(ChatActivity activity, List<ChatDo> data, UserDo friend, View.OnClickListener failListener) {
		this.activity = activity;
		this.data = data;
		this.friend = friend;
		this.failListener = failListener;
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Two row types: 0 for received records and 1 for all others, matching the left and right
		// layouts that getView inflates.
		return isReceive(data.get(position)) ? 0 : 1;
	}

	private boolean isReceive(ChatDo chat) {
		// Boolean.TRUE.equals treats a null flag as not received, so a record without it is drawn
		// on the right as one's own.
		return Boolean.TRUE.equals(chat.getReceive());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatDo chat = data.get(position);
		boolean receive = isReceive(chat);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied; the holder caches the lookups for reuse.
			convertView = LayoutInflater.from(activity).inflate(receive ? R.layout.chat_item_left : R.layout.chat_item_right, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.face = (ImageView) convertView.findViewById(R.id.face);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.fail = convertView.findViewById(R.id.fail_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 与上一条相隔5分钟以上才显示时间
		boolean showTime = position == 0 || chat.getCtime() - data.get(position - 1).getCtime() > 5 * 60 * 1000;
		// Example: ctimes 600000 and 960000 differ by 360000 ms, which is above 300000, so the
		// later row shows its time; a 4-minute gap hides it.
		holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
		holder.time.setText(StringUtil.getFormatDate(chat.getCtime()));
		ImageUtil.setImageFast(receive ? friend.getFace() : F.user.getFace(), holder.face, ImageUtil.PhotoType.SMALL);

		// Reset before choosing the type, because a recycled row may still be hidden as a photo
		// row or hold a voice row's click listener.
		holder.content.setVisibility(View.VISIBLE);
		holder.content.setOnClickListener(null);
		holder.photo.setVisibility(View.GONE);
		// content 是 ChatType 子类的 JSON（chatType 1文字 2图片 3语音 4心动 5打招呼）或纯文本
		JSONObject json = JsonUtil.json2JsonObject(chat.getContent());
		// Content that does not parse as a JSON object is plain text; a JSON value other than 2, 3
		// or 4, such as 1 or 5, falls to the last branch and shows its content field.
		int chatType = json == null ? 1 : json.getIntValue("chatType");
		if (chatType == 2) {
			ChatPhotoDo photo = JsonUtil.Json2T(chat.getContent(), ChatPhotoDo.class);
			holder.content.setVisibility(View.GONE);
			holder.photo.setVisibility(View.VISIBLE);
			// Decoded synchronously from the local file every time the row is bound.
			holder.photo.setImageBitmap(BitmapFactory.decodeFile(photo.getLocalUrl()));
		} else if (chatType == 3) {
			ChatVoiceDo voice = JsonUtil.Json2T(chat.getContent(), ChatVoiceDo.class);
			holder.content.setText("语音 " + voice.getDuration() + "''");
			// The local path rides in the tag so onClick can play it without looking up the
			// record.
			holder.content.setTag(voice.getLocalUrl());
			holder.content.setOnClickListener(this);
		} else if (json == null) {
			holder.content.setText(StringUtil.deHtml(chat.getContent()));
		} else if (chatType == 4 && json.getString("content") == null) {
			holder.content.setText("[怦然心动]");
		} else {
			holder.content.setText(StringUtil.deHtml(json.getString("content")));
		}

		// 存在本地、还没发出的消息可重发（ChatActivity 处理 fail_btn 的点击）
		if (!receive) {
			// Shown only when the state flag is not TRUE and the record has a local _id; a null
			// state counts as unsent.
			holder.fail.setVisibility(!Boolean.TRUE.equals(chat.getState()) && chat.get_id() != null ? View.VISIBLE : View.GONE);
			holder.fail.setTag(chat);
			holder.fail.setOnClickListener(failListener);
		}
		return convertView;
	}

	/**
	 * 点按语音消息：播放它的录音文件
	 */
	@Override
	public void onClick(View v) {
		// Releasing the previous player first means a second tap, on the same or another voice
		// row, stops the first sound and starts over.
		stop();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource((String) v.getTag());
			// prepare is synchronous, so the file is read before start; a failure in setting the
			// source or preparing ends in the toast.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			activity.showToast("语音播放失败");
		}
	}

	/**
	 * 停止播放语音（离开聊天界面时）
	 */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	static class ViewHolder {
		TextView time;
		ImageView face;
		TextView content;
		ImageView photo;
		View fail;
	}
}
