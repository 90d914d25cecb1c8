/*
 * Pairs verification kinds with codes 2 to 4 and their labels; it has no lookup methods.
 */
package com.selrono.mimi.dao.enums;

public enum VerifyEnum{
	IDCARD(2, "身份认证"),
	HOUSE(3, "车产认证"),
	CAR(4, "房产认证")
	;
	public Integer key;
    public String value;
    private VerifyEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
}
