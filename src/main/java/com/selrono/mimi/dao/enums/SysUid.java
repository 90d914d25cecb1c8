/*
 * Lists the system sender IDs for notification channels, each with a code and a display name.
 * getMessageName resolves a code, isUndefine tests for the unset code 0, and getSelectors lists
 * every channel except DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统用户ID
 */
public enum SysUid implements ISelector {
    /**
     * 默认
     */
	
	DEFAULT(0, "通知"),
	ACCOUNT_INFO(1, "账号通知"),
	LOVE_TREE(2, "相亲帖"),
	FACE_VERIFY(3, "头像审核"),
	IDCARD_VERIFY(4, "身份证审核"),
	SERVICE_MSG(5, "客服消息"),
	LOOK_ME(6, "谁看过我"),
	
    /**
     * Codes 7 to 9 are not assigned, so getMessageName maps them to DEFAULT.
     */
    LOVE_DICTIONARY(10, "恋爱宝典");

    public Integer key;
    public String value;

    private SysUid(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
    public static SysUid getMessageName(Integer key) {
        if (key == null) {
            return SysUid.DEFAULT;
        }
        SysUid[] edus = SysUid.values();
        for(SysUid re : edus) {
            if (re.key.equals(key)) {
                return re;
            }
        }
        return SysUid.DEFAULT;
    }
    public boolean isUndefine(Integer key){
        // key.equals(0) boxes the literal to an Integer, so only a value of 0 matches; null is
        // handled before it.
        if (key == null) return true;
        return key.equals(0);
    }
	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		SysUid[] edus = SysUid.values();
	    for(SysUid edu : edus) {
	    	if(edu != SysUid.DEFAULT)
	    		selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
}
