package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入
 */
public enum ChooseIncomeEnum implements ISelector {
    DEFAULT(0, "不限"),
    A(1, "1000"),
    B(2, "2000"),
    C(3, "3000"),
    D(4, "5000"),
    E(5, "8000"),
    F(6, "10000"),
    G(7, "20000"),
    /**
     * H has its own key, so getIncome resolves it independently of E.
     */
    H(8, "50000"),

    ;

    public Integer key;
    public String value;

    ChooseIncomeEnum(Integer i, String s) {
        key = i;
        value = s;
    }

    /**
     * Null or an unknown key gives DEFAULT.
     */
    public static ChooseIncomeEnum getIncome(Integer income) {
        ChooseIncomeEnum cie = DEFAULT;
        if (income != null) {
            ChooseIncomeEnum[] edus = ChooseIncomeEnum.values();
            for (ChooseIncomeEnum ed : edus) {
                if (ed.key.equals(income)) {
                    cie = ed;
                    break;
                }
            }
        }

        return cie;
    }

    /**
     * 判断此值是否为未定义的
     *
     * @param i 参数
     * @return true,NULL或0;false,其他值
     */
    public boolean isUndefine(Integer i) {
        return i == null || 0 == i;
    }

    /**
     * Unlike most sibling enums this keeps DEFAULT, so the list starts with the "不限" entry.
     */
    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        ChooseIncomeEnum[] edus = ChooseIncomeEnum.values();

        for (ChooseIncomeEnum edu : edus) {

            selectors.add(new SelectorDo(edu.key, edu.value));
        }
        return selectors;
    }
}
