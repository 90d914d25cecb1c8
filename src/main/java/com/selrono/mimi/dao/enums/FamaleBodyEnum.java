/*
 * Body-type choices held as integer keys with display labels. getBody maps a stored key back to a
 * constant. The two getSelectors variants build option lists either without or with the key-0
 * DEFAULT entry.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum FamaleBodyEnum implements ISelector {

    /**
     * Key 0 marks the unset value: isUndefine tests for it and getBody falls back to it.
     */
    DEFAULT(0, "不限"),
    A(1, "保密"),
    B(2, "一般"),
    C(3, "运动员型"),
    D(4, "比较胖"),
    E(5, "体格魁梧"),
    F(6, "壮实");

    public Integer key;
    public String value;

    FamaleBodyEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Scans values() in order; a null key or a key with no constant yields DEFAULT, e.g.
     * getBody(9) gives DEFAULT, never null.
     */
    public static FamaleBodyEnum getBody(Integer key) {
        if (key != null) {
            for (FamaleBodyEnum fbe : FamaleBodyEnum.values()) {
                if (fbe.key.equals(key)) {
                    return fbe;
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
        for (FamaleBodyEnum edu : FamaleBodyEnum.values()) {
            if (edu != DEFAULT) {
                selectors.add(new SelectorDo(edu.key, edu.value));
            }
        }
        return selectors;
    }

    /**
     * Keeps DEFAULT, so the list holds all seven constants in declaration order, key 0 first.
     */
    public List<SelectorDo> getSelectors(int i) {
        List<SelectorDo> selectors = new ArrayList<>();
        for (FamaleBodyEnum edu : FamaleBodyEnum.values()) {
            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
