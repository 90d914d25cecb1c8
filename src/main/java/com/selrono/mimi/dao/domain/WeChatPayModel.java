/*
 * Pairs a long order number with a WeChat SDK PayReq; the setters store the given values directly,
 * with no validation.
 */
package com.selrono.mimi.dao.domain;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WeChatPayModel {

    private long orderNum;
    private PayReq weprepay;

    public long getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public PayReq getWeprepay() {
        return weprepay;
    }

    public void setWeprepay(PayReq weprepay) {
        this.weprepay = weprepay;
    }
}
