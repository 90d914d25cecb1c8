/*
 * Two operation modes, each holding a byte code, 1 or 2, read through state or getValue.
 */
package com.selrono.mimi.dao.enums;

public enum ChangePhoneStateEnum {
	// 单向操作
	SINGLE((byte) 1),
	// 双向操作
	BOTH((byte) 2);
	public byte state;

	private ChangePhoneStateEnum(byte s) {
		state = s;
	}

	public byte getValue() {
		return this.state;
	}
}
