/*
 * Base callback that parses a response body into a ViewResult and exposes error, success and after
 * hooks for subclasses.
 */
package com.selrono.mimi.net.okhttp;

import com.alibaba.fastjson.JSON;
import com.selrono.mimi.service.ViewResult;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * 把返回内容解析成 ViewResult 的回调; onError / onResponse 之后总会调用 onAfter, 都在主线程
 */
public abstract class ViewResultCallback
{
    public ViewResult parseNetworkResponse(Response response) throws Exception
    {
        // The body can be read only once. A parse or I/O failure is thrown to the caller of this
        // method.
        return JSON.parseObject(response.body().string(), ViewResult.class);
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(ViewResult result);

    /**
     * Does nothing by default. Override it for cleanup that should follow both success and error.
     */
    public void onAfter()
    {
    }
}
