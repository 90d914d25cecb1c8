/*
 * Income bands, each with an integer key, a range label used in selectors and a shorter desc text.
 * getIncome maps a key to its band, and getSelectors lists every band except DEFAULT.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum IncomeEnum implements ISelector {

    DEFAULT(0, "不限", ""),
    A(1, "<2000", "2k"),
    B(2, "2000-5000", "2k-5k"), 
    C(3, "5000-10000", "5k-10k"), 
    D(4, "10000-20000", "10k-20k"), 
    E(5, "20000以上", "20k以上");

    public Integer key;
    public String value;
    /**
     * Compact form of the band; DEFAULT's is empty, and getSelectors uses value rather than desc.
     */
    public String desc;

    IncomeEnum(Integer key, String value, String desc) {
        this.key = key;
        this.value = value;
        this.desc = desc;
    }

    public static IncomeEnum getIncome(Integer key) {
        if (key != null) {
            for (IncomeEnum ie : IncomeEnum.values()) {
                if (ie.key.equals(key)) {
                    return ie;
                }
            }

            return DEFAULT;
        }

        return DEFAULT;
    }

    /**
     * Instance method, so it must be called on some constant, but only the argument decides the
     * result.
     */
    public boolean isUndefine(Integer key) {
        return key == null || key == 0;
    }
    
    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        for (IncomeEnum edu : IncomeEnum.values()) {
            if (edu != DEFAULT) {
                selectors.add(new SelectorDo(edu.key, edu.value));
            }
        }
        return selectors;
    }
}
