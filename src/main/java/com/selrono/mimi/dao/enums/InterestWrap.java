/*
 * Packs interest choices into one long bit mask and unpacks it again. Each interest key k sets bit
 * k, so a list of keys is stored as a single number. The unpack methods read bits 1 to 21 back
 * into keys or constants, and getInterestDesc joins their labels into one display string. Bit 0,
 * DEFAULT's key, can be set when packing but is never read back.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InterestWrap {

    /**
     * Highest bit read when unpacking; it equals the largest InterestEnum key.
     */
    private static final int MAX_MOVE = 21;

    /**
     * Example: keys [1, 3] give (1<<1)|(1<<3) = 2|8 = 10. Keys with no constant are skipped, and
     * null or empty input gives 0.
     */
    public static Long interestsToRst(List<Integer> interests) {
        if (interests == null || interests.size() == 0) {
            return 0l;
        }

        long rst = 0;

        InterestEnum interest;
        for (Integer i : interests) {
            interest = InterestEnum.getInterest(i);
            if (interest != null) {
                rst = rst | (1 << interest.key);
            }
        }

        return rst;
    }

    public static List<Integer> rstToInteresAsKeys(Long rst) {
        List<Integer> interests = null;
        if (rst == null || rst == 0) {
            return new ArrayList<>();
        }

        interests = new ArrayList<>();
        long tem = 0;

        // Starts at bit 1, so a mask of 1 (only DEFAULT set) yields an empty list; bits above 21
        // are ignored.
        for (int i = 1; i <= MAX_MOVE; i++) {
            tem = rst & (1 << i);
            // For i >= 1 a set bit is worth at least 2, so this test holds exactly when bit i is
            // set; e.g. rst 10 gives keys 1 and 3.
            if (tem > 1) {
                interests.add(InterestEnum.getInterest(i).key);
            }
        }

        return interests;
    }

    public static List<InterestEnum> rstToInterests(Long rst) {
        List<InterestEnum> interests = null;
        if (rst == null || rst == 0) {
            // Empty input gives a one-element, fixed-size list holding DEFAULT, not an empty list.
            return Arrays.asList(InterestEnum.DEFAULT);
        }

        interests = new ArrayList<>();
        long tem = 0;

        for (int i = 1; i <= MAX_MOVE; i++) {
            tem = rst & (1 << i);
            if (tem > 1) {
                interests.add(InterestEnum.getInterest(i));
            }
        }

        return interests;
    }

    public static String getInterestDesc(Long interest) {
        if (interest == null || interest == 0) {
            return "";
        }

        return getInterestDesc(rstToInteresAsKeys(interest));

    }

    public static String getInterestDesc(List<Integer> keys) {

        if (keys == null || keys.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        InterestEnum ie;
        for (Integer key : keys) {
            ie = InterestEnum.getInterest(key);
            // Unknown keys and DEFAULT add no label; each label added is followed by one
            // full-width space.
            if (ie != null && ie != InterestEnum.DEFAULT) {
                sb.append(ie.value).append("　");
            }

        }

        if (sb.length() == 0) {
            return "";
        }

        // Cuts the single trailing separator character, so labels for keys 1 and 3 come out joined
        // by one space.
        return sb.substring(0, sb.length() - 1);
    }

    public enum InterestEnum implements ISelector {

        DEFAULT(0, "未设置"), A(1, "上网"), B(2, "跳舞"), C(3, "汽车"), D(4, "宠物"), E(5, "摄影"), F(6, "电影"), G(7, "音乐"),
        H(8, "写作"), I(9, "购物"), J(10, "手工"), K(11, "园艺"), L(12, "展览"), M(13, "烹饪"), N(14, "读书"), O(15, "绘画"),
        P(16, "网络"), R(17, "电脑"), S(18, "运动"), T(19, "旅游"), U(20, "游戏"), V(21, "其他");

        public Integer key;
        public String value;

        InterestEnum(Integer key, String value) {
            this.key = key;
            this.value = value;
        }

        public static InterestEnum getInterest(Integer key) {
            if (key != null) {
                for (InterestEnum ie : InterestEnum.values()) {
                    if (ie.key.equals(key)) {
                        return ie;
                    }
                }

                return null;
            }

            return null;
        }

        public boolean isUndefine(Integer key) {
            return key == null || key == 0;
        }

        @Override
        public List<SelectorDo> getSelectors() {
            List<SelectorDo> selectors = new ArrayList<>();
            for (InterestEnum edu : InterestEnum.values()) {
                if (edu != DEFAULT) {
                    selectors.add(new SelectorDo(edu.key, edu.value));
                }

            }
            return selectors;
        }
    }
}
