/*
 * Maps blood-type codes 1 to 4 to A, B, AB and O, with 0 meaning not filled in. getEdu resolves a
 * stored code, and getSelectors builds the picker list without DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 血型
 */
public enum BloodEnum implements ISelector {
    DEFAULT(0, "不想填写"),
    A(1, "A"),
    B(2, "B"),
    C(3, "AB"),
    D(4, "O"),

    ;

    public Integer key;
    public String value;

    BloodEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * getEdu(3) yields C, labelled AB; null or an unknown code yields DEFAULT.
     */
    public static BloodEnum getEdu(Integer edu) {
        BloodEnum be = DEFAULT;
        if (edu != null) {
            BloodEnum[] edus = BloodEnum.values();
            for (BloodEnum ed : edus) {
                if (ed.key.equals(edu)) {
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
    public static boolean isUndefine(Integer i) {
        // Null is checked first; 0 is DEFAULT's key.
        return i == null || 0 == i;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        BloodEnum[] edus = BloodEnum.values();

        for (BloodEnum edu : edus) {
            // DEFAULT means "不想填写", so it is left out of the options shown.
            if (edu == DEFAULT) {
                continue;
            }

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
