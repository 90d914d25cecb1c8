/*
 * Supplies age picker options, each pairing an age with its own number as label.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 年龄选择器
 */
public class AgeSelector implements ISelector {

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> rst = new ArrayList<>();
        // Exclusive bound: ages 16 through 60, 45 entries.
        for (int i = 16; i < 61; i++) {
            rst.add(new SelectorDo(i, "" + i));
        }
        return rst;
    }


    public List<SelectorDo> getSelectors(int index) {
        List<SelectorDo> rst = new ArrayList<>();
        for (int i = 16; i < 61; i++) {
            rst.add(new SelectorDo(i, "" + i));
        }

        // Prepended after the loop, so the "不限" entry keyed 0 comes first; index is not read.
        rst.add(0, new SelectorDo(0, "不限"));

        return rst;
    }
}
