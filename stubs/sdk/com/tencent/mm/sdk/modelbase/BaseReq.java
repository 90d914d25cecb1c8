package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk is on no registry here): a request the
 * app hands to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {

    /** Whether the request has every field WeChat needs. */
    public abstract boolean checkArgs();
}
