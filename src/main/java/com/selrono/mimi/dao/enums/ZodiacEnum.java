/*
 * Maps the twelve Chinese zodiac signs to codes 1 to 12, with DEFAULT (code 0) meaning no
 * preference. getZodiac resolves a code, the static isUndefine tests for an unset one, and the two
 * getSelectors overloads build choice lists without and with DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 生肖
 */
public enum ZodiacEnum implements ISelector {
    /**
     * 默认
     */
    DEFAULT(0, "不限"),
    A(1, "鼠"),
    B(2, "牛"),
    C(3, "虎"),
    D(4, "兔"),
    E(5, "龙"),
    F(6, "蛇"),
    G(7, "马"),
    H(8, "羊"),
    I(9, "猴"),
    J(10, "鸡"),
    K(11, "狗"),
    L(12, "猪")
    ;
    public Integer key;
    public String value;

    private ZodiacEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
    /**
     * Null or a code outside 0 to 12, such as 13, falls back to DEFAULT.
     */
    public static ZodiacEnum getZodiac(Integer key) {
        if (key == null) {
            return ZodiacEnum.DEFAULT;
        }
        ZodiacEnum[] edus = ZodiacEnum.values();
        for(ZodiacEnum ze : edus) {
            if (ze.key.equals(key)) {
                return ze;
            }
        }
        return ZodiacEnum.DEFAULT;
    }
    public static boolean isUndefine(Integer key){
    	return key == null || key == 0;
    }
	/**
	 * Yields twelve entries, codes 1 to 12, in declaration order.
	 */
	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		ZodiacEnum[] edus = ZodiacEnum.values();
	    for(ZodiacEnum edu : edus) {
	    	if(edu != ZodiacEnum.DEFAULT)
	    		selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
	/**
	 * The argument is not read; the list has thirteen entries, with DEFAULT first.
	 */
	public List<SelectorDo> getSelectors(int i) {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		ZodiacEnum[] edus = ZodiacEnum.values();
	    for(ZodiacEnum edu : edus) {
	    	selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
}
