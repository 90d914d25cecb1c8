/*
 * Maps codes for willingness to live with parents to labels, with DEFAULT (code 0) as the unfilled
 * answer. getWithFamily resolves a code, isUndefine tests for an unset one, and getSelectors lists
 * every choice except DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟父母同住
 */
public enum WithfamilyEnum implements ISelector {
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
    private WithfamilyEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
    /**
     * Null and unmatched codes both give DEFAULT, so the result is never null.
     */
    public static WithfamilyEnum getWithFamily(Integer key) {
        if (key == null) {
            return WithfamilyEnum.DEFAULT;
        }
        WithfamilyEnum[] edus = WithfamilyEnum.values();
        for(WithfamilyEnum we : edus) {
            if (we.key.equals(key)) {
                return we;
            }
        }
        return WithfamilyEnum.DEFAULT;
    }
    /**
     * The null test comes before the unboxing in key == 0, so a null key returns true without
     * throwing.
     */
    public boolean isUndefine(Integer key){
    	return key == null || key == 0;
    }
	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		WithfamilyEnum[] edus = WithfamilyEnum.values();
	    for(WithfamilyEnum edu : edus) {
	    	if(edu != WithfamilyEnum.DEFAULT)
	    		selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
}
