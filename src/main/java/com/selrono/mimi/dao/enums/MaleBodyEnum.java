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

public enum MaleBodyEnum implements ISelector {

    /**
     * Key 0 is the unset value: isUndefine tests for it, getBody falls back to it, and
     * getSelectors() leaves it out.
     */
    DEFAULT(0, "不限"),
    A(1, "保密"),
    B(2, "一般"),
    C(3, "\u5ecb\u957f"),
    D(4, "苗条"),
    E(5, "高大美丽"),
    F(6, "丰满"),
    G(7, "富线条美");

    public Integer key;
    public String value;

    MaleBodyEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Scans values() in order; a null key or a key with no constant yields DEFAULT, e.g.
     * getBody(8) gives DEFAULT, never null.
     */
    public static MaleBodyEnum getBody(Integer key) {
        if (key != null) {
            for (MaleBodyEnum mbe : MaleBodyEnum.values()) {
                if (mbe.key.equals(key)) {
                    return mbe;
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
        for (MaleBodyEnum edu : MaleBodyEnum.values()) {
            if (edu != DEFAULT) {
                selectors.add(new SelectorDo(edu.key, edu.value));
            }
        }
        return selectors;
    }

    /**
     * Keeps DEFAULT, so the list holds all eight constants in declaration order, key 0 first.
     */
    public List<SelectorDo> getSelectors(int i) {
        List<SelectorDo> selectors = new ArrayList<>();
        for (MaleBodyEnum edu : MaleBodyEnum.values()) {
            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
