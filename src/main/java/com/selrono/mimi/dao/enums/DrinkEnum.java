/*
 * Maps drinking codes to labels: 1 does not drink, 2 drinks, 0 no preference. getDrink resolves a
 * stored code with DEFAULT as fallback. getSelectors offers only 1 and 2, while the index overload
 * also includes DEFAULT at the front.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否喝酒
 */
public enum DrinkEnum implements ISelector {
    DEFAULT(0, "不限"),
    A(1, "不喝"),
    B(2, "喝"),
    ;

    public Integer key;
    public String value;

    DrinkEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * getDrink(2) yields B; null or 5 yields DEFAULT.
     */
    public static DrinkEnum getDrink(Integer drink) {
        DrinkEnum de = DEFAULT;
        if (drink != null) {
            DrinkEnum[] edus = values();
            for (DrinkEnum ed : edus) {
                if (ed.key.equals(drink)) {
                    de = ed;
                    break;
                }
            }
        }
        return de;
    }

    /**
     * 判断此值是否为未定义的
     *
     * @param i 参数
     * @return true,NULL或0;false,其他值
     */
    public static boolean isUndefine(Integer i) {
        // Null is checked first because 0 == i unboxes i and would throw on null.
        return i == null || 0 == i;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        DrinkEnum[] edus = values();

        for (DrinkEnum edu : edus) {
            if (edu == DEFAULT) {
                continue;
            }
            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }

    public List<SelectorDo> getSelectors(int index) {
        List<SelectorDo> selectors = new ArrayList<>();
        DrinkEnum[] edus = values();

        // Keeps every constant in declaration order; index is ignored.
        for (DrinkEnum edu : edus) {
            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
