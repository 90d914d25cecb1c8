package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob IM SDK's EMChatManager (the SDK is on no registry here), holding an
 * in-process replacement of the IM server, all in memory for the JVM: each account's conversations
 * keyed by the peer's name. An account logs in with any non-empty name and password (the app's
 * server issues them). A message sent by the logged-in account lands, through deliver(), in its own
 * conversation and, unread, in the receiver's (a picture or voice file in a copy of its own, see
 * FileMessageBody). When the receiver is the logged-in account the
 * new-message broadcast goes out on the context given to EMChat.init (messages that arrived while
 * their receiver was logged out are announced so when it logs in, as the server hands them over);
 * after a send, the sender gets the delivery-ack broadcast. Both are sent on the main thread.
 */
public class EMChatManager {

    private static final String TAG = "EMChatManager";
    public static final int ERROR_INVALID_USER = 101;
    public static final int ERROR_NOT_LOGGED_IN = 201;

    private static final EMChatManager INSTANCE = new EMChatManager();

    /** account name -> (peer name -> conversation) */
    private static final Map<String, Hashtable<String, EMConversation>> ACCOUNTS =
            new HashMap<String, Hashtable<String, EMConversation>>();

    /** account name -> messages that arrived while it was logged out */
    private static final Map<String, List<EMMessage>> HELD = new HashMap<String, List<EMMessage>>();

    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callBack.onError(ERROR_INVALID_USER, "用户名或密码为空");
            return;
        }
        conversationsOf(userName);
        currentUser = userName;
        Log.d(TAG, "login " + userName);
        // Unlike the SDK, which answers a login later from its own thread, callBack runs here on
        // the caller's thread, before the held messages are announced.
        callBack.onSuccess();
        List<EMMessage> held;
        synchronized (HELD) {
            held = HELD.remove(userName);
        }
        for (EMMessage message : held == null ? new ArrayList<EMMessage>() : held) {
            announce(message);
        }
    }

    public void logout(EMCallBack callBack) {
        Log.d(TAG, "logout " + currentUser);
        currentUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Push notifications would show the nick; this server sends none, so only a login is needed. */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    /** The conversations live in this process's memory, so there is nothing to load. */
    public void loadAllConversations() {
        Log.d(TAG, "conversations of " + currentUser + ": " + getAllConversations().size());
    }

    /** No IM notifications are posted by this stand-in, so there is none to clear. */
    public void activityResumed() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        String me = currentUser;
        if (me == null) {
            return new Hashtable<String, EMConversation>();
        }
        synchronized (ACCOUNTS) {
            return new Hashtable<String, EMConversation>(conversationsOf(me));
        }
    }

    /** The logged-in account's conversation with peer, made when there is none yet. */
    public EMConversation getConversation(String peer) {
        String me = currentUser;
        return me == null ? new EMConversation(peer) : conversation(me, peer);
    }

    public String getNewMessageBroadcastAction() {
        return "com.easemob.chat.NEW_MESSAGE";
    }

    public String getDeliveryAckMessageBroadcastAction() {
        return "com.easemob.chat.DELIVERY_ACK";
    }

    public void sendMessage(EMMessage message, EMCallBack callBack) {
        String me = currentUser;
        if (me == null) {
            callBack.onError(ERROR_NOT_LOGGED_IN, "未登录聊天服务器");
            return;
        }
        if (TextUtils.isEmpty(message.to)) {
            callBack.onError(ERROR_INVALID_USER, "没有收信人");
            return;
        }
        message.from = me;
        message.msgTime = System.currentTimeMillis();
        deliver(message);
        message.isDelivered = true;
        broadcast(new Intent(getDeliveryAckMessageBroadcastAction())
                .putExtra("msgid", message.msgId).putExtra("from", message.to));
        callBack.onSuccess();
    }

    /**
     * The IM server's delivery of message (from message.getFrom() to message.getTo()): it stays in
     * the sender's conversation and lands, unread, in the receiver's. Tests call it to act as the
     * other account.
     */
    public static void deliver(EMMessage message) {
        if (TextUtils.isEmpty(message.from) || TextUtils.isEmpty(message.to)) {
            throw new IllegalArgumentException("a message needs from and to");
        }
        conversation(message.from, message.to).addMessage(message);
        conversation(message.to, message.from).addMessage(message.copyReceived());
        Log.d(TAG, "delivered " + message.msgId + " " + message.from + " -> " + message.to);
        if (message.to.equals(INSTANCE.currentUser)) {
            announce(message);
            return;
        }
        synchronized (HELD) {
            List<EMMessage> held = HELD.get(message.to);
            if (held == null) {
                held = new ArrayList<EMMessage>();
                HELD.put(message.to, held);
            }
            held.add(message);
        }
    }

    private static void announce(EMMessage message) {
        broadcast(new Intent(INSTANCE.getNewMessageBroadcastAction()).putExtra("msgid", message.msgId)
                .putExtra("from", message.from).putExtra("type", message.type.name()));
    }

    private static Hashtable<String, EMConversation> conversationsOf(String account) {
        synchronized (ACCOUNTS) {
            Hashtable<String, EMConversation> conversations = ACCOUNTS.get(account);
            if (conversations == null) {
                conversations = new Hashtable<String, EMConversation>();
                ACCOUNTS.put(account, conversations);
            }
            return conversations;
        }
    }

    private static EMConversation conversation(String account, String peer) {
        synchronized (ACCOUNTS) {
            Hashtable<String, EMConversation> conversations = conversationsOf(account);
            EMConversation conversation = conversations.get(peer);
            if (conversation == null) {
                conversation = new EMConversation(peer);
                conversations.put(peer, conversation);
            }
            return conversation;
        }
    }

    private static void broadcast(final Intent intent) {
        final Context context = EMChat.getInstance().getAppContext();
        if (context == null) {
            Log.w(TAG, "EMChat.init was not called; no broadcast " + intent.getAction());
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }
}
