/*
 * Maps highlight codes 0 to 6 to labels such as owning a house and car. getBright resolves a
 * stored code with DEFAULT as fallback, and getSelectors lists codes 1 to 6 for a picker.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 亮点
 */
public enum BrightEnum implements ISelector {
    DEFAULT(0, "不想填写"),
    A(1, "有房有车"),
    B(2, "收入可观"),
    C(3, "身材很棒"),
    D(4, "学识渊博"),
    E(5, "相貌不凡"),
    F(6, "其他"),
    ;

    public Integer key;
    public String value;

    BrightEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * getBright(6) yields F ("其他"); null or 9 yields DEFAULT.
     */
    public static BrightEnum getBright(Integer bright) {
        BrightEnum be = DEFAULT;
        if (bright != null) {
            BrightEnum[] edus = BrightEnum.values();
            for (BrightEnum ed : edus) {
                if (ed.key.equals(bright)) {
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
        // An instance method, so it needs a constant as receiver, though only i is read; null is
        // tested before unboxing.
        return i == null || 0 == i;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        BrightEnum[] edus = BrightEnum.values();

        for (BrightEnum edu : edus) {
            // Key 0 means not filled in, so it is not offered.
            if (edu == DEFAULT) {
                continue;
            }

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
