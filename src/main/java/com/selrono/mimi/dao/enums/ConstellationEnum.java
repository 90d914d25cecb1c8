/*
 * Maps zodiac sign codes 1 to 12 to names, with 0 meaning no preference. getConstellation turns a
 * stored code into its constant and falls back to DEFAULT. getSelectors lists the twelve signs,
 * while the index overload also puts DEFAULT first as a no-preference choice.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 星座
 */
public enum ConstellationEnum implements ISelector {
    DEFAULT(0, "不限"),
    A(1, "白羊座"),
    B(2, "金牛座"),
    C(3, "双子座"),
    D(4, "巨蟹座"),
    E(5, "狮子座"),
    F(6, "处女座"),
    G(7, "天秤座"),
    H(8, "天蝎座"),
    I(9, "射手座"),
    J(10, "摩羯座"),
    K(11, "水瓶座"),
    L(12, "双鱼座"),
    ;

    public Integer key;
    public String value;

    ConstellationEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * getConstellation(10) yields J, 摩羯座; null or 13 yields DEFAULT.
     */
    public static ConstellationEnum getConstellation(Integer c) {
        ConstellationEnum ce = DEFAULT;
        if (c != null) {
            ConstellationEnum[] edus = ConstellationEnum.values();
            for (ConstellationEnum ed : edus) {
                if (ed.key.equals(c)) {
                    ce = ed;
                    break;
                }
            }
        }

        return ce;
    }

    /**
     * 判断此值是否为未定义的
     *
     * @param i 参数
     * @return true,NULL或0;false,其他值
     */
    public boolean isUndefine(Integer i) {
        // An instance method, so it needs a constant as receiver, though it reads only i; null is
        // tested before the unboxing comparison.
        return i == null || 0 == i;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        ConstellationEnum[] edus = ConstellationEnum.values();

        for (ConstellationEnum edu : edus) {
            if (edu == DEFAULT) {
                continue;
            }

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }


    public List<SelectorDo> getSelectors(int index) {
        List<SelectorDo> selectors = new ArrayList<>();
        ConstellationEnum[] edus = ConstellationEnum.values();

        // DEFAULT is declared first, so it leads the list; index is not read.
        for (ConstellationEnum edu : edus) {

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
