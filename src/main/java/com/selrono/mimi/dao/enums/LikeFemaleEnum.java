/*
 * Trait choices with integer keys and labels. getItem maps a stored key to a constant, with
 * DEFAULT for key 0. getSelectors lists every trait except DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum LikeFemaleEnum implements ISelector {

    DEFAULT(0, "不想填写"), 
    A(1, "成熟魅力"), 
    B(2, "落落大方"),
    C(3, "眉清目秀"), 
    D(4, "性感妩媚"), 
    E(5, "善解人意"), 
    F(6, "雍容华贵"), 
    G(7, "活泼开朗"), 
    H(8, "娇小可爱"), 
    I(9, "温柔体贴");

    public Integer key;
    public String value;

    LikeFemaleEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A null key or a key with no constant gives DEFAULT, so the result is never null; e.g.
     * getItem(10) gives DEFAULT.
     */
    public static LikeFemaleEnum getItem(Integer key) {
        if (key != null) {
            for (LikeFemaleEnum lfe : LikeFemaleEnum.values()) {
                if (lfe.key.equals(key)) {
                    return lfe;
                }
            }

            return DEFAULT;
        }

        return DEFAULT;
    }

    /**
     * Instance method; the receiving constant plays no part, and only the argument is tested.
     */
    public boolean isUndefine(Integer key) {
        return key == null || key == 0;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        for (LikeFemaleEnum edu : LikeFemaleEnum.values()) {
            if (edu != DEFAULT) {
                selectors.add(new SelectorDo(edu.key, edu.value));
            }
        }
        return selectors;
    }
}
