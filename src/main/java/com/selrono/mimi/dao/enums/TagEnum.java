/*
 * Defines user tags as bit flags. Every constant other than DEFAULT owns one bit, and a user's tag
 * value is the OR of the bits they hold. getTag resolves one exact value, while getTags and
 * getTagKeys split a combined value into tag names or bit values, with 0 standing for DEFAULT.
 * Each tag also carries condition text, a drawable id and a hex colour for display.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.R;
import com.selrono.mimi.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户标签(1)
 * 路人甲, 长腿, 有婚房,
 */
public enum TagEnum {
    /**
     * 默认 0 路人甲
     */
    DEFAULT(0, "路人甲", "资料完善度低", 0, ""),

    /**
     * 2 长腿
     */
    LONG_LEG(0x0000_02, "长腿", "女:身高？170; 男:身高？180", R.drawable.search_long_leg, "#ffb20e"),

    /**
     * 4 有婚房
     */
    HAS_HOUSE(0x0000_04, "有婚房", "已购房", R.drawable.search_has_house, "#ff1818"),

    /**
     * 8 真诚交友
     */
    HONEST(0x0000_08, "真诚交友", "资料完整>80%", R.drawable.search_has_house, "#36d2ff"),

    /**
     * 32 高颜值
     */
    HIGH_FACE(0x0000_20, "高颜值", "每日被查看资料15次以上", R.drawable.search_high_face, "#ff74bf"),

    /**
     * 64 白富美
     */
    WHITE_RICH_BEAUTY(0x0000_40, "白富美", "月收入5000-10000+女", R.drawable.search_white_rich_beauty, "#fe6969"),

    /**
     * 128 高富帅
     */
    HIGH_RICH_HANDSOME(0x0000_80, "高富帅", "月收入5000-10000+男+175cm以上", R.drawable.search_high_rich_handsome, "#ffc617"),

    /**
     * 256 高匹配
     */
    HIGH_MATCH(0x0001_00, "高匹配", "符合择偶条件", R.drawable.search_high_match, "#ff6969"),

    /**
     * 512 近距离
     */
    NEARBY(0x0002_00, "近距离", "同城+相距小于20km", R.drawable.search_nearby, "#27df64")

    ;

    /**
     * A single bit for each tag except DEFAULT, whose 0 can never show up inside a combined value.
     */
    public int key;
    public String value;
    public String condition;
    public int drawable;
    public String color;

    private TagEnum(int key, String value, String condition, int drawable, String color) {
        this.key = key;
        this.value = value;
        this.condition = condition;
        this.drawable = drawable;
        this.color = color;
    }

    /**
     * Matches only one exact value, so a combined value such as 0x108 finds no constant and yields
     * DEFAULT.
     */
    public static TagEnum getTag(int key) {
        if (key == 0) {
            return TagEnum.DEFAULT;
        }
        TagEnum[] tags = TagEnum.values();
        for (TagEnum tag : tags) {
            if (tag.key == key) {
                return tag;
            }
        }
        return TagEnum.DEFAULT;
    }

    /**
     * Each bit that is set both in a tag key and in the low 16 bits of the argument adds that
     * tag's name, in declaration order. For 0x108 (264) the result is 真诚交友 then 高匹配. DEFAULT never
     * matches inside the loop because its key is 0.
     */
    public static List<String> getTags(int key) {
        List<String> list = new ArrayList<String>();
        if (key == 0) {
            list.add(TagEnum.DEFAULT.value);
        } else {
            TagEnum[] tags = TagEnum.values();
            for (TagEnum tag : tags) {
                if ((tag.key & key & 0xffff) != 0) {
                    list.add(tag.value);
                }
            }
        }
        return list;
    }

    /**
     * Uses the same bit test as getTags but returns the bit values, so 264 gives [8, 256].
     */
    public static List<Integer> getTagKeys(int key) {
        List<Integer> list = new ArrayList<Integer>();
        if (key == 0) {
            list.add(TagEnum.DEFAULT.key);
        } else {
            TagEnum[] tags = TagEnum.values();
            for (TagEnum tag : tags) {
                if ((tag.key & key & 0xffff) != 0) {
                    list.add(tag.key);
                }
            }
        }
        return list;
    }

    public static boolean isUndefine(int personTagKey) {
        if (0 == personTagKey) {
            return true;
        }
        return false;
    }

    /**
     * With key 8 this prints the serialized lists for the single HONEST tag and for [8].
     */
    public static void main(String[] args) {
        int key = 8;
        List<String> list = getTags(key);
        System.out.println(JsonUtil.list2JsonSerial(list));
        List<Integer> list2 = getTagKeys(key);
        System.out.println(JsonUtil.list2JsonSerial(list2));
    }
}
