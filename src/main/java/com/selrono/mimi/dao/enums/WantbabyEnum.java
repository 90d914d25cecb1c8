/*
 * Maps codes for whether the user wants a child to labels, with DEFAULT (code 0) meaning no
 * preference. getWantBaby resolves a code, isUndefine tests for an unset one, and the getSelectors
 * overloads give choice lists without and with the DEFAULT entry.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否要宝宝
 */
public enum WantbabyEnum implements ISelector {

    /**
     * 默认
     */
    DEFAULT(0, "不限"),
    /**
     * 想
     */
    A(1, "想"),
    /**
     * 不想
     */
    B(2, "不想"),
    /**
     * 看情况
     */
    C(3, "看情况");
    public Integer key;
    public String value;

    private WantbabyEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Null or an unknown code, for example 4, returns DEFAULT instead of null.
     */
    public static WantbabyEnum getWantBaby(Integer key) {
        if (key == null) {
            return WantbabyEnum.DEFAULT;
        }
        WantbabyEnum[] edus = WantbabyEnum.values();
        for (WantbabyEnum we : edus) {
            if (we.key.equals(key)) {
                return we;
            }
        }
        return WantbabyEnum.DEFAULT;
    }
    /**
     * Does not use the instance it is called on; null is tested before unboxing.
     */
    public boolean isUndefine(Integer key){
    	return key == null || key == 0;
    }
	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		WantbabyEnum[] edus = WantbabyEnum.values();
	    for(WantbabyEnum edu : edus) {
	    	if(edu != WantbabyEnum.DEFAULT)
	    		selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
	/**
	 * The argument is not read; the result holds all four entries, with DEFAULT first.
	 */
	public List<SelectorDo> getSelectors(int i) {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		WantbabyEnum[] edus = WantbabyEnum.values();
	    for(WantbabyEnum edu : edus) {
	    	selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
}
