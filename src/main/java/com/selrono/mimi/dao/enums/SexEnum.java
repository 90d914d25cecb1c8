/*
 * Pairs gender codes with labels, where DEFAULT (code 0) is the unfilled answer.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum SexEnum implements ISelector {
    DEFAULT(0, "不想填写"),
    MALE(1, "男"),
    FEMALE(2, "女");
    public Integer key;
    public String value;

    private SexEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

	/**
	 * Leaves out DEFAULT and keeps declaration order, so the list holds MALE (1) then FEMALE (2).
	 */
	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		SexEnum[] edus = SexEnum.values();
	    for(SexEnum edu : edus) {
	    	if(edu != SexEnum.DEFAULT)
	    		selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
}
