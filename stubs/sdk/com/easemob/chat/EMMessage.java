package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Easemob IM SDK's EMMessage (the SDK is on no registry here): one IM message of
 * the in-memory IM server in EMChatManager, with its id, parties, time, attributes and body.
 */
public class EMMessage implements Parcelable {

    /**
     * Only four message types exist in this stub; Easemob's EMMessage.Type also has VIDEO,
     * LOCATION and FILE.
     */
    public enum Type { TXT, CMD, IMAGE, VOICE }

    /**
     * Only Chat exists in this stub, while Easemob's ChatType also has GroupChat.
     */
    public enum ChatType { Chat }

    private static final AtomicLong SEQ = new AtomicLong();

    String msgId;
    String from;
    String to;
    long msgTime;
    Type type;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    boolean unread;
    final Map<String, Object> attributes = new HashMap<String, Object>();
    /** Set when the peer's side has the message (the delivery ack). */
    public boolean isDelivered;

    EMMessage(Type type) {
        this.type = type;
        this.msgId = System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
        this.msgTime = System.currentTimeMillis();
    }

    /** A new outgoing message from the logged-in account. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** The copy that lands in the receiving account's conversation, unread (a file body on its own copy of the file). */
    EMMessage copyReceived() {
        EMMessage copy = new EMMessage(type);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.chatType = chatType;
        copy.body = body instanceof FileMessageBody ? ((FileMessageBody) body).copyFor(to, msgId) : body;
        copy.attributes.putAll(attributes);
        copy.unread = true;
        return copy;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The account that is to receive the message (and send back the delivery ack). */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /**
     * A missing or non-int attribute throws the unchecked NoSuchElementException in this stub,
     * where Easemob throws its checked EaseMobException.
     */
    public int getIntAttribute(String name) {
        Object value = attributes.get(name);
        if (!(value instanceof Integer)) {
            throw new NoSuchElementException("no int attribute " + name);
        }
        return (Integer) value;
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /**
     * A missing or non-string attribute likewise throws NoSuchElementException here, not Easemob's
     * checked EaseMobException.
     */
    public String getStringAttribute(String name) {
        Object value = attributes.get(name);
        if (!(value instanceof String)) {
            throw new NoSuchElementException("no string attribute " + name);
        }
        return (String) value;
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeLong(msgTime);
        out.writeString(type.name());
        out.writeString(chatType.name());
        out.writeInt(body instanceof TextMessageBody ? 1 : body instanceof CmdMessageBody ? 2
                : body instanceof ImageMessageBody ? 3 : body instanceof VoiceMessageBody ? 4 : 0);
        out.writeString(body == null ? null : body.content());
        out.writeMap(attributes);
        out.writeInt(unread ? 1 : 0);
        out.writeInt(isDelivered ? 1 : 0);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage m = new EMMessage(Type.TXT);
            m.msgId = in.readString();
            m.from = in.readString();
            m.to = in.readString();
            m.msgTime = in.readLong();
            m.type = Type.valueOf(in.readString());
            m.chatType = ChatType.valueOf(in.readString());
            int bodyKind = in.readInt();
            String content = in.readString();
            // Only each body's content string crosses the parcel, so a voice body comes back with
            // length 0, unlike Easemob, whose message bodies are parcelled whole.
            m.body = bodyKind == 1 ? new TextMessageBody(content) : bodyKind == 2 ? new CmdMessageBody(content)
                    : bodyKind == 3 ? new ImageMessageBody(new File(content))
                    : bodyKind == 4 ? new VoiceMessageBody(new File(content), 0) : null;
            in.readMap(m.attributes, EMMessage.class.getClassLoader());
            m.unread = in.readInt() == 1;
            m.isDelivered = in.readInt() == 1;
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
