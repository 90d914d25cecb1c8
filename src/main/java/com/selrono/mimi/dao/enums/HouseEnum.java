/*
 * Housing choices with integer keys and labels. getHouse maps a key back to a constant, and the
 * getSelectors variants build option lists without or with DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * Housing choices; each key is stored on the profile and looked up by getHouse.
 */
public enum HouseEnum implements ISelector {

    DEFAULT(0, "不限"),
    A(1, "与家人同住"),
    B(2, "已购房"),
    C(3, "租房"),
    /**
     * Keys jump from 3 to 7, so keys 4 to 6 match no constant and getHouse returns DEFAULT for
     * them.
     */
    D(7, "打算婚后购房"),
    E(8, "单位宿舍");

    public Integer key;
    public String value;

    HouseEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A null key and a key with no matching constant both give DEFAULT, so callers never receive
     * null.
     */
    public static HouseEnum getHouse(Integer key) {
        if (key != null) {
            for (HouseEnum he : HouseEnum.values()) {
                if (he.key.equals(key)) {
                    return he;
                }
            }

            return DEFAULT;
        }

        return DEFAULT;
    }

    public static boolean isUndefine(Integer key) {
        return key == null || key == 0;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        for (HouseEnum edu : HouseEnum.values()) {
            if (edu != DEFAULT) {
                selectors.add(new SelectorDo(edu.key, edu.value));
            }
        }
        return selectors;
    }

    /**
     * Keeps DEFAULT, giving all six constants in declaration order, key 0 first.
     */
    public List<SelectorDo> getSelectors(int i) {
        List<SelectorDo> selectors = new ArrayList<>();
        for (HouseEnum edu : HouseEnum.values()) {
            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
