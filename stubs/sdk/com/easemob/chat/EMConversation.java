package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob IM SDK's EMConversation: one account's messages with one peer, kept by
 * the in-memory IM server in EMChatManager, with the count of received messages not yet read.
 */
public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadCount;

    EMConversation(String userName) {
        this.userName = userName;
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
        if (message.unread) {
            unreadCount++;
        }
    }

    /** The peer's account name. */
    public String getUserName() {
        return userName;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.msgId.equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        return unreadCount;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
        unreadCount = 0;
    }
}
