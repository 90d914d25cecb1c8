/*
 * Enumerates message kinds, each with a one-byte type code and a lowercase text name. valid checks
 * whether a received byte matches one of the defined codes.
 */
package com.selrono.mimi.dao.enums;

/**
 * 消息
 */
public enum MessageAction {
    SYSTEM((byte)0x01, "system"),
    COMMENT((byte)0x02, "comment"),
    EXPRESS((byte)0x03, "express"),
    LOOKME((byte)0x04, "lookme"),
    GIFT((byte)0x05, "gift"),
    ONLIENOTIFY((byte)0x06, "online_notify"),
    PRAISE((byte)0x07, "praise");

    private byte type;
    private String desc;

    MessageAction(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Scans linearly. Codes run from 0x01 to 0x07, so 0 or any byte above 7 returns false.
     */
    public static boolean valid(byte key) {
        for (MessageAction type : MessageAction.values()) {
            if (key == type.type) {
                return true;
            }
        }
        return false;
    }

    public byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
