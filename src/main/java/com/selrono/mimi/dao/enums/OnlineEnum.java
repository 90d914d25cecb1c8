/*
 * Maps online-state filter codes to labels: A is 0, B is 1, and DEFAULT uses 2 rather than 0.
 * getOnline turns a stored code into a constant and defaults to DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线枚举
 */
public enum OnlineEnum implements ISelector {
    DEFAULT(2, "不限"),
    A(0, "离线"),
    B(1, "在线");

    public Integer key;
    public String value;

    OnlineEnum(Integer k, String v) {
        this.key = k;
        this.value = v;
    }

    /**
     * Null or unmatched keys give DEFAULT. For example, 1 gives B, 0 gives A and 5 gives DEFAULT.
     */
    public static OnlineEnum getOnline(Integer key) {
        if (key != null) {
            for (OnlineEnum me : OnlineEnum.values()) {
                if (me.key.equals(key)) {
                    return me;
                }
            }
            return DEFAULT;
        }
        return DEFAULT;
    }

    /**
     * Key 0 is A (offline) in this enum; only the DEFAULT key counts as undefined.
     */
    public static boolean isUndefine(Integer key) {
        return (key == null || DEFAULT.key.equals(key));
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<SelectorDo>();
        for (OnlineEnum edu : OnlineEnum.values()) {
            selectors.add(new SelectorDo(edu.key, edu.value));
        }

        return selectors;
    }

}
