/*
 * Maps smoking-habit codes to labels, with DEFAULT (code 0) labelled as no preference. getSmoke
 * resolves a code, isUndefine checks for an unset one, and the two getSelectors overloads build
 * choice lists with and without the DEFAULT entry.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 吸烟
 */
public enum SmokeEnum implements ISelector {
    /**
     * 默认
     */
    DEFAULT(0, "不限"),
    /**
     * 不抽
     */
    A(1, "不抽"),
    /**
     * 抽
     */
    B(2, "抽");
    public Integer key;
    public String value;

    private SmokeEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
    /**
     * Null or an unmatched code, such as 5, yields DEFAULT.
     */
    public static SmokeEnum getSmoke(Integer key) {
        if (key == null) {
            return SmokeEnum.DEFAULT;
        }
        SmokeEnum[] edus = SmokeEnum.values();
        for(SmokeEnum smoke : edus) {
            if (smoke.key.equals(key)) {
                return smoke;
            }
        }
        return SmokeEnum.DEFAULT;
    }
    /**
     * The null test runs first, so the unboxing in key == 0 cannot throw.
     */
    public static boolean isUndefine(Integer key){
    	return key == null || key == 0;
    }
	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		SmokeEnum[] edus = SmokeEnum.values();
	    for(SmokeEnum edu : edus) {
	    	if(edu != SmokeEnum.DEFAULT)
	    		selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
	/**
	 * The int argument is not read; this list starts with DEFAULT and so has three entries, where
	 * getSelectors() gives two.
	 */
	public List<SelectorDo> getSelectors(int i) {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		SmokeEnum[] edus = SmokeEnum.values();
	    for(SmokeEnum edu : edus) {
	    	selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
}
