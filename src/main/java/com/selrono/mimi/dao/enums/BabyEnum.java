/*
 * Maps integer codes for having a child to labels and to picker lists. getBaby turns a stored code
 * into a constant and falls back to DEFAULT. DEFAULT's key 0 also counts as undefined for
 * isUndefine. getSelectors offers only the real answers, while the index overload also lists
 * DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝
 */
public enum BabyEnum implements ISelector {
    DEFAULT(0, "不限"),
    A(1, "没有"),
    B(2, "有"),
    ;

    public Integer key;
    public String value;

    BabyEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * Linear scan of values(): getBaby(2) yields B, while null or an unknown code such as 5 yields
     * DEFAULT.
     */
    public static BabyEnum getBaby(Integer baby) {
        BabyEnum be = DEFAULT;
        if (baby != null) {
            BabyEnum[] edus = BabyEnum.values();
            for (BabyEnum ed : edus) {
                if (ed.key.equals(baby)) {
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
        // Null is tested first, since 0 == i unboxes i and would throw on null.
        return i == null || 0 == i;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        BabyEnum[] edus = BabyEnum.values();

        for (BabyEnum edu : edus) {
            if (edu == DEFAULT) {
                continue;
            }

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }


    public List<SelectorDo> getSelectors(int index) {
        List<SelectorDo> selectors = new ArrayList<>();
        BabyEnum[] edus = BabyEnum.values();

        for (BabyEnum edu : edus) {

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
