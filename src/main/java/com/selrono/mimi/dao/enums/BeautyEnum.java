/*
 * Lists body features a user can name, each with an integer key from 0 to 16, and turns them into
 * picker options. getBeauty resolves a stored key to its constant and falls back to DEFAULT
 * ("不想填写"). getSelectors offers every feature except DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 美容
 */
public enum BeautyEnum implements ISelector {
    DEFAULT(0, "不想填写"),
    A(1, "笑容"),
    B(2, "眉毛"),
    C(3, "眼睛"),
    D(4, "头发"),
    E(5, "鼻梁"),
    F(6, "嘴唇"),
    G(7, "牙齿"),
    H(8, "颈部"),
    I(9, "耳朵"),
    J(10, "手"),
    K(11, "胳膊"),
    L(12, "胸部"),
    M(13, "腰部"),
    N(14, "臀部"),
    O(15, "腿"),
    P(16, "脚"),
    ;

    public Integer key;
    public String value;

    BeautyEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * Scans values() in order: getBeauty(16) yields P, while null or 17 yields DEFAULT.
     */
    public static BeautyEnum getBeauty(Integer beauty) {
        BeautyEnum be = DEFAULT;
        if (beauty != null) {
            BeautyEnum[] edus = BeautyEnum.values();
            for (BeautyEnum ed : edus) {
                if (ed.key.equals(beauty)) {
                    be = ed;
                    break;
                }
            }
        }

        return be;
    }

    /**
     * 判断此值是否为未定义的
     *
     * @param i 参数
     * @return true,NULL或0;false,其他值
     */
    public boolean isUndefine(Integer i) {
        // An instance method, so it needs a constant as receiver, though the result depends only
        // on i; null is checked before the unboxing comparison.
        return i == null || 0 == i;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        BeautyEnum[] edus = BeautyEnum.values();

        for (BeautyEnum edu : edus) {
            if (edu == DEFAULT) {
                continue;
            }

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
