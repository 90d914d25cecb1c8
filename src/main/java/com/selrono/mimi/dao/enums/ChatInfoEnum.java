/*
 * Chat info categories keyed 0 to 2, with vaild checking whether a code belongs to one.
 */
package com.selrono.mimi.dao.enums;

/**
 * 聊天信息
 */
public enum ChatInfoEnum {
	DEFAULT(0, "其他"),
	GIFT(1, "礼物"),
	SAY_HELLO(2, "打招呼")
	;
	
	public int key;
	public String name;
	private ChatInfoEnum(int key, String name){
		this.key = key;
		this.name = name;
	}
	
	/**
	 * DEFAULT counts, so vaild(0) is true and vaild(3) is false.
	 */
	public static boolean vaild(int screenPointIndex) {
		ChatInfoEnum[] pages = ChatInfoEnum.values();
		for (ChatInfoEnum page : pages) {
			if(page.key == screenPointIndex){
				return true;
			}
		}
		return false;
	}
	
}
