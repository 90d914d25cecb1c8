/*
 * Names the message types carried over the socket, each with a one-byte type code and a
 * description. getType(int) turns a received code into a constant, and valid(byte) only checks
 * that a code is known; both scan values() in declaration order.
 */
package com.selrono.mimi.dao.enums;

public enum SocketEnum {
    /**
     * 视频申请
     */
    VIDEO((byte) 1, "视频申请"),
    /**
     * 视频申请取消
     */
	VIDEO_CANCEL((byte) 2, "视频申请取消"),
    /**
     * 同意申请
     */
	REPLY((byte) 3, "同意申请"),
    /**
     * 不同意申请
     */
	REPLY_CANCEL((byte) 4, "不同意申请"),
	/**
	 * 私聊
	 */
	PRIVATE((byte) 5, "私聊"),
    /**
     * 推送给服务方计费的次数，用于计算积分
     */
	BALANCE_POINT_COUNT((byte) 6, "推送给服务方计费的次数，用于计算积分"),
    /**
     * 视频结束
     */
	VIDEO_END((byte) 7, "视频结束"),
	/**
	 * 视频中发送文字聊天
	 */
	VIDEO_CHAT((byte) 8, "视频中发送文字聊天"),
    ;

    private byte type;
    private String desc;

    private SocketEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * The int argument is compared with the byte code after widening, so 5 gives PRIVATE; unknown
     * codes such as 9 return null.
     */
    public static SocketEnum getType(int type) {
        for (SocketEnum temp : SocketEnum.values()) {
            if (type == temp.type) {
                return temp;
            }
        }

        return null;
    }


    /**
     * 判断type类型是否存在
     */
    public static boolean valid(byte type) {
        for (SocketEnum temp : SocketEnum.values()) {
            if (type == temp.type) {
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
