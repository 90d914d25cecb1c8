/*
 * Builds a choice list of the numbers 35 through 99 (65 entries), each using the number as key and
 * its decimal text as label.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public class WeightSelector implements ISelector{

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> rst = new ArrayList<SelectorDo>();
        for(int i = 35;i<100;i++) {
            rst.add(new SelectorDo(i, i+""));
        }
        return rst;
    }
}
