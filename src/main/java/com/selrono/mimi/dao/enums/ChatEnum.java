/*
 * Message types with int codes 0 to 6 and descriptions. getType(int) maps a code to its constant
 * or null, and valid checks a code the same way.
 */
package com.selrono.mimi.dao.enums;

public enum ChatEnum {
	/**
	 * 消息类型
	 */
	TEXT(0, "文字"),
	GIFT(1, "礼物"),
	VIDEO(2, "视频"),
	IMAGE(3, "图片"),
	VOICE(4, "语音"),
	RICH_TEXT(5, "富文本"),
	NOTIFY(6,"提示通知")
	;

	private int type;
	private String desc;

	ChatEnum(int type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	public int getType() {
		return this.type;
	}

	public String getDesc() {
		return this.desc;
	}

	/**
	 * 根据type获取枚举实例
	 * @param type 消息类型
	 * @return 与type对应的枚举实例，没有则为null
	 */
	public static ChatEnum getType(int type){
		// Shares its name with the instance getter but is static: getType(3) returns IMAGE, and
		// getType(9) returns null.
		for (ChatEnum content : ChatEnum.values()) {
			if (type == content.type) {
				return content;
			}
		}
		return null;
	}

	/**
	 * 验证type是否有效
	 * @param type 消息类型
	 * @return type有对应的枚举实例时为true
	 */
	public static boolean valid(int type){
		for (ChatEnum content : ChatEnum.values()) {
			if (type == content.type) {
				return true;
			}
		}
		return false;
	}

}
