/*
 * Holds preset message texts keyed by int id. getBombById looks one up by id and returns null when
 * none matches. getSelectors offers every text except DEFAULT, which is labelled as an error.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 炸弹消息
 */
public enum BombMsgEnum implements ISelector {
    DEFAULT(0, "错误"),
    A(1, "但求一人心，不离不弃"),
    B(2, "有房有车，缺主人"),
    C(3, "想找个人，一起去看海"),
    D(4, "寂寞求勾搭"),
    E(5, "带你超神带你飞"),
    F(6, "单身待解放，能帮帮忙吗"),
    G(7, "真心交友，有聊必回"),
    H(8, "空虚寂寞冷，求互暖"),
    I(9, "一生一世一双人"),
    ;

    /**
     * Primitive int, so ids compare with == rather than equals.
     */
    public int id;
    public String value;

    BombMsgEnum(int i, String s) {
        id = i;
        value = s;
    }

    public static BombMsgEnum getBombById(int id) {
        BombMsgEnum[] bombs = BombMsgEnum.values();
        for (BombMsgEnum bme : bombs) {
            if (bme.id == id) {
                return bme;
            }
        }

        // There is no fallback to DEFAULT here: getBombById(12) returns null, so callers must
        // check.
        return null;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<>();
        BombMsgEnum[] bombs = BombMsgEnum.values();

        for (BombMsgEnum bomb : bombs) {
            if (bomb == DEFAULT) {
                continue;
            }

            selectors.add(new SelectorDo(bomb.id, bomb.value));
        }
        return selectors;
    }
}
