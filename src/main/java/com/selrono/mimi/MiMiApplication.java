/*
 * On process start it publishes itself through a static instance and F, initializes the local
 * database, the IM SDK, analytics and push, loads the stored user and the last known location,
 * restores the pinned-conversation map from preferences, and registers one broadcast receiver.
 * That receiver routes incoming IM messages: system commands are saved and dropped, online notices
 * are saved and attached, and other non-greeting messages pin their sender. Everything except
 * system commands is rebroadcast as AV_CHAT_GET. Outgoing AV_CHAT_SUCCESS intents pin the
 * recipient and are sent through the SDK. A main-looper handler runs a one-minute heartbeat
 * between beginHeart and endHeart.
 */
package com.selrono.mimi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.selrono.mimi.dao.BaseDao;
import com.selrono.mimi.dao.OnlineNotifyDao;
import com.selrono.mimi.dao.SysMessageDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.OnlineNotifyDo;
import com.selrono.mimi.dao.domain.SystemMessage;
import com.selrono.mimi.dao.enums.ChatInfoEnum;
import com.selrono.mimi.dao.enums.MessageAction;
import com.selrono.mimi.hxchat.others.TopUser;
import com.selrono.mimi.net.okhttp.OkHttpUtils;
import com.selrono.mimi.net.okhttp.ViewResultCallback;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.squareup.okhttp.Request;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.Hashtable;
import java.util.Map;

/**
 * 应用入口：全局状态、数据表、环信消息监听与在线心跳
 */
public class MiMiApplication extends Application {

	/**
	 * AV_CHAT_GET carries an incoming message out to listeners, and AV_CHAT_SUCCESS brings an
	 * outgoing message in. Both use the extra "Message".
	 */
	public static final String AV_CHAT_GET = "com.selrono.mimi.AV_CHAT_GET";
	public static final String AV_CHAT_SUCCESS = "com.selrono.mimi.AV_CHAT_SUCCESS";
	/** 心跳间隔 */
	private static final long HEART_INTERVAL = 60 * 1000;

	/**
	 * Assigned in onCreate, so getInstance returns null before that.
	 */
	private static MiMiApplication instance;

	/**
	 * Both stay 0 when there is no cached network fix or location permission is denied.
	 */
	public double mLatitude = 0;
	public double mLongitude = 0;

	/** 环信帐号与密码 */
	private String userName;
	private String password;

	/** 置顶的会话用户，以环信用户名为键；聊过天（收发过招呼以外的消息）的对方置顶，存在 prefs 里 */
	private Map<String, TopUser> topUserList = new Hashtable<String, TopUser>();
	/**
	 * Preferences key for topUserList, saved as a JSON object mapping each user name to its pin
	 * time in milliseconds.
	 */
	private static final String TOP_USERS = "topUsers";

	/**
	 * Created on the main looper in onCreate, so the heartbeat is scheduled on the main thread.
	 * Calling beginHeart before onCreate would throw a NullPointerException.
	 */
	private Handler heartHandler;

	public static MiMiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance and F.APPLICATION are available to everything that runs after
		// this point.
		instance = this;
		F.APPLICATION = this;
		F.CHANNEL_ID = "official";
		new BaseDao(this).init();
		EMChat.getInstance().init(this);
		TCAgent.init(this);
		XGPushManager.registerPush(this);
		// Read after the database init above. The heartbeat skips its work while F.user is null.
		F.user = new UserDao(this).getUser();
		heartHandler = new Handler(Looper.getMainLooper());
		readLastLocation();
		// Defaults to "{}", so the first launch yields an empty map. Each stored entry becomes a
		// TopUser with its saved time.
		JSONObject top = JsonUtil.json2JsonObject(PropertiesUtil.getInstance().getString(TOP_USERS, "{}"));
		for (String name : top.keySet()) {
			topUserList.put(name, new TopUser(name, top.getLongValue(name)));
		}
		// Registered last, after the pin map is loaded, because the receiver updates that map.
		registerImReceiver();
	}

	/**
	 * 没有定位服务，只取系统已有的最后位置
	 */
	private void readLastLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only the network provider's cached fix is read and no updates are requested, so the
			// coordinates reflect whatever the system held at startup.
			Location l = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (l != null) {
				mLatitude = l.getLatitude();
				mLongitude = l.getLongitude();
			}
		} catch (SecurityException e) {
			// Thrown when location permission is missing; the coordinates stay at 0.
			LogUtil.d("MiMiApplication", "没有定位权限");
		}
	}

	/**
	 * 环信的新消息转成 AV_CHAT_GET 广播（聊天页面接收），系统消息和上线通知存入本地；聊天页面发出的 AV_CHAT_SUCCESS 由这里经环信发给对方
	 */
	private void registerImReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.addAction(AV_CHAT_SUCCESS);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Outgoing path: the message is pinned by recipient and then sent. The early
				// return keeps it out of the incoming lookup below.
				if (AV_CHAT_SUCCESS.equals(intent.getAction())) {
					EMMessage message = intent.getParcelableExtra("Message");
					if (message != null) {
						setTopUser(message.getTo());
						sendMessage(message);
					}
					return;
				}
				// Incoming path: the SDK broadcast supplies msgid and from, which are used to look
				// the message up in the sender's conversation. A message that is not found is
				// ignored.
				String msgId = intent.getStringExtra("msgid");
				String from = intent.getStringExtra("from");
				EMMessage message = EMChatManager.getInstance().getConversation(from).getMessage(msgId);
				if (message != null) {
					LogUtil.d("MiMiApplication", "收到新消息：" + from);
					// Only command messages carry an action. Any other body gives null, which
					// matches neither SYSTEM nor ONLIENOTIFY.
					String action = message.getBody() instanceof CmdMessageBody ? ((CmdMessageBody) message.getBody()).action : null;
					// System messages are stored only, never pinned or rebroadcast.
					if (MessageAction.SYSTEM.getDesc().equals(action)) {
						addSysMessage(message);
						return;
					}
					Intent got = new Intent(AV_CHAT_GET).putExtra("Message", message);
					// Online notices are saved, and the saved record is attached under
					// "OnlineNotifyDo". They do not pin the sender.
					if (MessageAction.ONLIENOTIFY.getDesc().equals(action)) {
						got.putExtra("OnlineNotifyDo", addOnlineNotify(message));
					} else if (message.getIntAttribute("info_type", 0) != ChatInfoEnum.SAY_HELLO.key) {
						setTopUser(from);
					}
					sendBroadcast(got);
				}
			}
		}, filter);
	}

	/** 系统消息存入本地，系统消息页面显示 */
	private void addSysMessage(EMMessage message) {
		// Missing attributes fall back to these defaults: txt becomes "", type becomes "txt", and
		// nick and avatar become null. The time comes from the message, not from when it is saved.
		SystemMessage sys = new SystemMessage();
		sys.setTxt(message.getStringAttribute("txt", ""));
		sys.setType(message.getStringAttribute("type", "txt"));
		sys.setUsernick(message.getStringAttribute("usernick", null));
		sys.setUseravatar(message.getStringAttribute("useravatar", null));
		sys.setCtime(message.getMsgTime());
		new SysMessageDao(this).addSysMessage(sys);
	}

	/** 关注的人上线：存入本地，上线提醒页面显示 */
	private OnlineNotifyDo addOnlineNotify(EMMessage message) {
		OnlineNotifyDo online = new OnlineNotifyDo();
		// userid becomes 0 and usernick becomes "" when absent. type is never set here, so it
		// stays null.
		online.setUserid(message.getIntAttribute("userid", 0));
		online.setUsernick(message.getStringAttribute("usernick", ""));
		online.setUseravatar(message.getStringAttribute("useravatar", null));
		online.setTxt(message.getStringAttribute("txt", ""));
		online.setCtime(message.getMsgTime());
		new OnlineNotifyDao(this).addOnlineNotifyDo(online);
		return online;
	}

	private void sendMessage(final EMMessage message) {
		// The send is asynchronous. Success and failure are only logged; nothing retries or marks
		// the chat state.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				LogUtil.d("MiMiApplication", "消息发送成功：" + message.getTo());
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String msg) {
				LogUtil.e("MiMiApplication", "消息发送失败：" + msg);
			}
		});
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 退出环信
	 */
	public void logout(EMCallBack callBack) {
		// The local credentials are cleared before the SDK logout, whatever its outcome.
		userName = null;
		password = null;
		EMChatManager.getInstance().logout(callBack);
	}

	public Map<String, TopUser> getTopUserList() {
		// Returns the live map, not a copy. Hashtable synchronizes single calls, but iteration by
		// callers is not locked.
		return topUserList;
	}

	private void setTopUser(String userName) {
		// Pinning an existing user again replaces its time with the current time. The whole map is
		// then written back, so preferences mirror memory after every pin.
		topUserList.put(userName, new TopUser(userName, System.currentTimeMillis()));
		JSONObject top = new JSONObject();
		for (TopUser user : topUserList.values()) {
			top.put(user.getUserName(), user.getTime());
		}
		PropertiesUtil.getInstance().setString(TOP_USERS, top.toJSONString());
	}

	private final Runnable heartBeat = new Runnable() {
		@Override
		public void run() {
			// With no user it returns without rescheduling, so the loop stops until beginHeart
			// runs again.
			if (F.user == null) {
				return;
			}
			OkHttpUtils.post().url(BaseService.HEART_BEAT).params(BaseService.commonParam()).build()
					.execute(new ViewResultCallback() {
						@Override
						public void onError(Request request, Exception e) {
							LogUtil.e("MiMiApplication", "心跳失败：" + e.getMessage());
						}

						@Override
						public void onResponse(ViewResult result) {
							LogUtil.d("MiMiApplication", "心跳");
						}
					});
			// The next run is 60 seconds after this post, whatever the request's result.
			heartHandler.postDelayed(this, HEART_INTERVAL);
		}
	};

	/**
	 * 登录后开始在线心跳，每分钟一次
	 */
	public void beginHeart() {
		// Removing pending runs first keeps a second call from starting a parallel loop.
		heartHandler.removeCallbacks(heartBeat);
		heartHandler.post(heartBeat);
	}

	public void endHeart() {
		// Stops future runs only; a request already sent still completes.
		heartHandler.removeCallbacks(heartBeat);
	}
}
