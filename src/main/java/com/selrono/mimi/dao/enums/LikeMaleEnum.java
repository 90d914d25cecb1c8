/*
 * Trait choices with integer keys and labels. getItem maps a stored key to a constant, falling
 * back to DEFAULT, and getSelectors lists every trait except DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum LikeMaleEnum implements ISelector {

    /**
     * Keys run 0 to 9 without gaps, so getItem maps any key outside that range to DEFAULT.
     */
    DEFAULT(0, "不想填写"), A(1, "温柔体贴"), B(2, "落落大方"), C(3, "稳重内敛"), D(4, "外表帅气"), E(5, "活泼开朗"), F(6, "幽默风趣"), G(7, "性格可爱"),
    H(8, "成熟魅力"), I(9, "运动阳光");

    public Integer key;
    public String value;

    LikeMaleEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Scans values() in order; a null key or a key with no constant yields DEFAULT rather than
     * null.
     */
    public static LikeMaleEnum getItem(Integer key) {
        if (key != null) {
            for (LikeMaleEnum lme : LikeMaleEnum.values()) {
                if (lme.key.equals(key)) {
                    return lme;
                }
            }

            return DEFAULT;
        }

        return DEFAULT;
    }

    /**
     * Instance method; only the argument decides the result, not the constant it is called on.
     */
    public boolean isUndefine(Integer key) {
        return key == null || key == 0;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        for (LikeMaleEnum edu : LikeMaleEnum.values()) {
            if (edu != DEFAULT) {
                selectors.add(new SelectorDo(edu.key, edu.value));
            }
        }
        return selectors;
    }
}
