/*
 * Lists prepaid card channels, each with a numeric id, a frpid code string and a display name.
 * DEFAULT, with id 0, is the error entry. getFrpEnumById maps an id back to a constant, and
 * getSelectors builds the card options.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum PayFrpEnum implements ISelector {
    DEFAULT(0, "ERRO", "错误"),

    SZX(1, "SZX", "神州行"),
    UNICOM(2, "UNICOM", "联通卡"),
    TELECOM(3, "TELECOM", "电信卡"),
    SNDACARD(4, "SNDACARD", "盛大卡"),
    ZHENGTU(5, "ZHENGTU", "征途卡"),
    QQCARD(6, "QQCARD", "Q币卡"),
    JIUYOU(7, "JIUYOU", "久游卡"),
    NETEASE(8, "NETEASE", "网易卡"),
    WANMEI(9, "WANMEI", "完美卡"),
    SOHU(10, "SOHU", "搜狐卡"),
    YPCARD(11, "YPCARD", "易宝e卡通"),
    JUNNET(12, "JUNNET", "骏网一卡通"),
    ZONGYOU(13, "ZONGYOU", "纵游一卡通"),
    TIANXIA(14, "TIANXIA", "天下一卡通"),
    TIANHONG(15, "TIANHONG", "天宏一卡通");

    public Integer id;
    public String frpid;
    public String name;

    PayFrpEnum(Integer id, String frpid, String name) {
        this.id = id;
        this.frpid = frpid;
        this.name = name;
    }

    /**
     * Scans the 16 constants linearly and returns null when none matches.
     */
    public static PayFrpEnum getFrpEnumById(Integer id) {
        for (PayFrpEnum pfe : PayFrpEnum.values()) {
            if (pfe.id == id) {
                return pfe;
            }
        }
        return null;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        List<SelectorDo> selectors = new ArrayList<SelectorDo>();
        for (PayFrpEnum frpEnum : PayFrpEnum.values()) {
            if (frpEnum != DEFAULT) {
                selectors.add(new SelectorDo(frpEnum.id, frpEnum.name));
            }
        }

        return selectors;
    }
}
