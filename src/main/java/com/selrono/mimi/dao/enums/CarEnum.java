/*
 * Maps car-ownership codes to labels: 1 owned, 2 not owned, 0 no preference. getCar resolves a
 * stored code and falls back to DEFAULT for null or unknown codes. getSelectors omits DEFAULT,
 * while the index overload keeps it first in declaration order.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否已买车
 */
public enum CarEnum implements ISelector {
    DEFAULT(0, "不限"),
    A(1, "已购车"),
    B(2, "未购车"),
    ;

    public Integer key;
    public String value;

    CarEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * getCar(1) yields A; getCar(null) or getCar(4) yields DEFAULT.
     */
    public static CarEnum getCar(Integer car) {
        CarEnum ce = DEFAULT;
        if (car != null) {
            CarEnum[] edus = CarEnum.values();
            for (CarEnum ed : edus) {
                if (ed.key.equals(car)) {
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
    public static boolean isUndefine(Integer i) {
        // Null is tested first because 0 == i unboxes i.
        return i == null || 0 == i;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        CarEnum[] edus = CarEnum.values();

        for (CarEnum edu : edus) {
            if (edu == DEFAULT) {
                continue;
            }

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }


    public List<SelectorDo> getSelectors(int index) {
        List<SelectorDo> selectors = new ArrayList<>();
        CarEnum[] edus = CarEnum.values();

        // No DEFAULT filter here; index is ignored, so the result is the same for any argument.
        for (CarEnum edu : edus) {

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
