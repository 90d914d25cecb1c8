/*
 * Jump targets, each with an int id and a description; getJumpById finds the constant for an id.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.List;

/**
 * 引导操作枚举
 */
public enum JumpEnum implements ISelector {

    // 首页
    HOME(1, "主界面"), 
    // 上传头像
    FACE(2, "上传头像"),
    // 相亲树
    LOVE_TREE(13, "相亲树"), 
    // 头像审核
    FACE_VERIFY(14, "头像审核"), 
    // 身份证审核
    IDCARD_VERIFY(15, "身份证审核"), 
    // 编辑资料
    EDIT(11, "完善资料"), 
    // 绑定手机
    BIND_PHONE(12, "绑定手机号码"),
    // 开通VIP
    VIP(21, "开通VIP"),
    // 星级特权
    P(22, "星级特权"),
    // 包月信息
    N_MONTH(23, "包月信息"),
    // SVIP特权
    N_SVIP(24, "SVIP特权"), 
    // 活动
    ACTIVITY(31, "活动");

    /**
     * Ids do not follow declaration order, so lookup must compare id rather than use ordinal().
     */
    public int id;
    public String desc;

    JumpEnum(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    /**
     * Linear scan over values(); an id with no constant returns null, unlike the key lookups in
     * the other enums here, which fall back to DEFAULT.
     */
    public static JumpEnum getJumpById(int id) {
        for (JumpEnum je : values()) {
            if (je.id == id) {
                return je;
            }
        }

        return null;
    }

    @Override
    public List<SelectorDo> getSelectors() {
        return null;
    }

}
