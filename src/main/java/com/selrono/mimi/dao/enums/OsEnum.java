/*
 * Maps one-byte operating-system codes to labels. getType resolves a code and valid tests whether
 * it is defined.
 */
package com.selrono.mimi.dao.enums;

/**
 * 操作系统
 */
public enum OsEnum {

	NOT_FOUND((byte) 0x00, "其它操作系统"),
	ANDROID((byte) 0x01, "安卓") ,
	IOS((byte) 0x02, "IOS") ;

	private byte type;
	private String desc;

	OsEnum(byte type, String desc){
		this.type = type;
		this.desc = desc;
	}

	/**
	 * Code 0x00 resolves to NOT_FOUND, so only bytes other than 0, 1 and 2 return null.
	 */
	public static OsEnum getType(byte key){
		for(OsEnum type : OsEnum.values()){
			if(key == type.type){
				return type;
			}
		}
		return null;
	}

	public static boolean valid(byte key){
		for(OsEnum type : OsEnum.values()){
			if(key == type.type){
				return true;
			}
		}
		return false;
	}

	public byte getType(){
		return type;
	}

	public String getDesc(){
		return desc;
	}
}
