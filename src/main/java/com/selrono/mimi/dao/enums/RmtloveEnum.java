/*
 * Maps stored integer codes for whether a long-distance relationship is acceptable to their
 * labels, with DEFAULT (code 0) as the unfilled answer. getRmtLove turns a code back into a
 * constant, isUndefine tests for an unset code, and getSelectors builds the choice list without
 * the DEFAULT entry.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 可否异地恋
 */
public enum RmtloveEnum implements ISelector {
    /**
     * 默认
     */
    DEFAULT(0, "不想填写"),
    /**
     * 能
     */
    A(1, "能"),
    /**
     * 不能
     */
    B(2, "不能"),
    /**
     * 看情况
     */
    C(3, "看情况");
    public Integer key;
    public String value;

    private RmtloveEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
    /**
     * A null or unknown code, such as 7, falls back to DEFAULT rather than returning null.
     */
    public static RmtloveEnum getRmtLove(Integer key) {
        if (key == null) {
            return RmtloveEnum.DEFAULT;
        }
        RmtloveEnum[] edus = RmtloveEnum.values();
        for(RmtloveEnum re : edus) {
            if (re.key.equals(key)) {
                return re;
            }
        }
        return RmtloveEnum.DEFAULT;
    }
    /**
     * The null test runs before the unboxing in key == 0, so a null key returns true without
     * throwing.
     */
    public boolean isUndefine(Integer key){
    	return key == null || key == 0;
    }
	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		RmtloveEnum[] edus = RmtloveEnum.values();
	    for(RmtloveEnum edu : edus) {
	    	if(edu != RmtloveEnum.DEFAULT)
	    		selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
}
