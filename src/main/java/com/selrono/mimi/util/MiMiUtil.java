/*
 * Account helpers around the signed-in user F.user. The VIP and star checks compare stored end
 * times with the clock, and the user's photo list is kept as JSON in PropertiesUtil. A greeting
 * goes through sayHello, then optionally GetImInfoTask, then sendHello. On success sendHello
 * records the time, calls SayHelloTask and tells the user.
 */
package com.selrono.mimi.util;

import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.enums.ChatInfoEnum;
import com.selrono.mimi.manager.impl.InfoSayHello;
import com.selrono.mimi.net.task.GetImInfoTask;
import com.selrono.mimi.net.task.SayHelloTask;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.widget.dialog.GreetSucceedDialog;

import java.util.ArrayList;
import java.util.List;

public class MiMiUtil {

	private static final String TAG = "MiMiUtil";
	private static final long HOUR = 60 * 60 * 1000L;
	private static final long DAY = 24 * HOUR;

	/** VIP 是否在有效期内 */
	public static boolean isVip() {
		// Also false when no user is loaded; an end time equal to now already counts as expired.
		return F.user != null && F.user.getVipEndTime() > System.currentTimeMillis();
	}

	/** 星级特权（上线提醒）是否在有效期内 */
	public static boolean isOpenStar() {
		return F.user != null && F.user.getStarEndTime() > System.currentTimeMillis();
	}

	/** 自己的相册（MyIndexTask 存下的 [UserPhotoDo] JSON）；没有时为 null */
	public static List<UserPhotoDo> getUserPhotos() {
		return JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_PHOTOS, ""),
				UserPhotoDo.class);
	}

	public static void addUserPhoto(UserPhotoDo photo) {
		// Reads, changes and writes back the whole stored list; an empty or unparseable value
		// starts a new list, and the photo is appended at the end.
		List<UserPhotoDo> photos = getUserPhotos();
		if (photos == null) {
			photos = new ArrayList<UserPhotoDo>();
		}
		photos.add(photo);
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.USER_PHOTOS, JsonUtil.list2Json(photos));
	}

	public static void sayHello(BaseActivity activity, UserDo user, PropertiesUtil prop) {
		sayHello(activity, user, prop, true);
	}

	/**
	 * 打招呼：对同一个人 24 小时内只打一次（上次时间记在 isSayHello+对方id）。招呼语以环信文字消息
	 * （属性 info_type 为 ChatInfoEnum.SAY_HELLO）发到对方的环信账号，对方的会话列表里就是一条招呼；
	 * 发出后服务器记下（SayHelloTask）。对方没有环信账号时先用 GetImInfoTask 查。
	 * show 为 false 时不作任何提示（SayHelloDailog 批量打招呼时自己提示）；为 true 时成功弹
	 * GreetSucceedDialog（用户选了不再提示则只 Toast），失败或 24 小时内再打都 Toast。
	 */
	public static void sayHello(final BaseActivity activity, final UserDo user, final PropertiesUtil prop,
			final boolean show) {
		// The key is per recipient, so the 24-hour limit applies to each person separately.
		final String key = PropertiesUtil.SpKey.isSayHello + user.getUserId().toString();
		long lastCheck = prop.getLong(key, 0L);
		// wait is what remains of the 24 hours: a greeting 20 hours ago leaves 4 hours. The hours
		// are shown by whole division, so 3.5 reads as 3. A stored 0 means never greeted and skips
		// the check.
		long wait = DAY - (System.currentTimeMillis() - lastCheck);
		if (lastCheck != 0L && wait > 0) {
			if (show) {
				Toast.makeText(activity, "距离下次对TA打招呼还有" + (wait / HOUR) + "小时", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// The greeting text is built once from the sender's profile and reused if the IM account
		// has to be fetched first.
		final String content = InfoSayHello.greetSb(F.user);
		if (StringUtil.isNotBlank(user.getImId())) {
			sendHello(activity, user, prop, key, content, show);
			return;
		}
		// Only the success callback is handled; the fetched IM id is stored on user, so later
		// greetings with the same object skip this lookup.
		new GetImInfoTask(activity) {
			@Override
			public void doSuccess(ViewResult result) throws Exception {
				UserDo friend = result.getResult() == null ? null
						: JsonUtil.Json2T(result.getResult().toString(), UserDo.class);
				if (friend != null && StringUtil.isNotBlank(friend.getImId())) {
					user.setImId(friend.getImId());
					sendHello(activity, user, prop, key, content, show);
				} else if (show) {
					activity.showToastByText("打招呼失败，请稍后再试");
				}
			}
		}.request(user.getUserId() + "");
	}

	private static void sendHello(final BaseActivity activity, final UserDo user, final PropertiesUtil prop,
			final String key, final String content, final boolean show) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.Chat);
		message.addBody(new TextMessageBody(content));
		// The recipient's IM account must already be filled in at this point.
		message.setReceipt(user.getImId());
		// info_type marks the message as a greeting for the receiving side.
		message.setAttribute("info_type", ChatInfoEnum.SAY_HELLO.key);
		// 双方资料：会话列表（ConversationAdapter）据此显示对方、点开聊天
		message.setAttribute("userId", F.user.getUserId());
		message.setAttribute("nick", F.user.getNick());
		message.setAttribute("face", F.user.getFace());
		message.setAttribute("tuserId", user.getUserId());
		message.setAttribute("tnick", user.getNick());
		message.setAttribute("tface", user.getFace());
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The send callback is moved to the UI thread before it touches preferences, tasks
				// or dialogs.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The 24-hour timer starts only after a successful send; a failed send
						// leaves the old time, so the user can retry at once.
						prop.setLong(key, System.currentTimeMillis());
						new SayHelloTask(activity).request(user.getUserId() + "", content);
						if (!show) {
							return;
						}
						// isHint defaults to true, so the dialog shows until the user turns it
						// off.
						if (prop.getBoolean(PropertiesUtil.SpKey.isHint, true)) {
							new GreetSucceedDialog(activity, user).show();
						} else {
							activity.showToastByText("已和对方打招呼");
						}
					}
				});
			}

			@Override
			public void onError(int code, final String msg) {
				// Errors are always logged, even when show is false.
				LogUtil.e(TAG, "打招呼消息发送失败：" + code + " " + msg);
				if (show) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.showToastByText("打招呼失败，请稍后再试");
						}
					});
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
