/*
 * Maps smoking-preference codes to labels, 1 "都可以" and 2 "在意", with 0 "不限". getSmoke resolves a
 * stored code with DEFAULT as fallback. getSelectors keeps DEFAULT, so its list has all three
 * entries with key 0 first.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否吸烟
 */
public enum ChooseSmokeEnum implements ISelector {
    DEFAULT(0, "不限"),
    A(1, "都可以"),
    B(2, "在意"),
    ;

    public Integer key;
    public String value;

    ChooseSmokeEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * getSmoke(2) yields B; null or 3 yields DEFAULT.
     */
    public static ChooseSmokeEnum getSmoke(Integer smoke) {
        ChooseSmokeEnum cse = DEFAULT;
        if (smoke != null) {
            ChooseSmokeEnum[] edus = ChooseSmokeEnum.values();
            for (ChooseSmokeEnum ed : edus) {
                if (ed.key.equals(smoke)) {
                    cse = ed;
                    break;
                }
            }
        }

        return cse;
    }

    /**
     * 判断此值是否为未定义的
     *
     * @param i 参数
     * @return true,NULL或0;false,其他值
     */
    public static boolean isUndefine(Integer i) {
        // Null is tested first, since 0 == i unboxes i.
        return i == null || 0 == i;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        ChooseSmokeEnum[] edus = ChooseSmokeEnum.values();

        for (ChooseSmokeEnum edu : edus) {

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
