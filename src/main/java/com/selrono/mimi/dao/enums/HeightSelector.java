/*
 * Builds height options with integer keys 129 through 210, each labelled with its own number as
 * text, optionally headed by a key-0 entry.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public class HeightSelector implements ISelector {

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> rst = new ArrayList<>();
        for (int i = 129; i < 211; i++) {
            rst.add(new SelectorDo(i, i + ""));
        }
        return rst;
    }

    public List<SelectorDo> getSelectors(int i) {
        List<SelectorDo> rst = new ArrayList<>();
        for (int j = 129; j < 211; j++) {
            rst.add(new SelectorDo(j, j + ""));
        }
        // Inserted at index 0 so the key-0 entry comes before the 82 height entries.
        rst.add(0, new SelectorDo(0, "不限"));
        return rst;
    }
}
