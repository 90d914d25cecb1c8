/*
 * Runs one prepared Request on the shared OkHttp client from OkHttpUtils and hands the outcome to
 * a ViewResultCallback. The network call and parseNetworkResponse run on OkHttp's background
 * thread. onResponse, onError and onAfter are posted to the delivery Handler, and each outcome
 * posts onResponse or onError followed by onAfter.
 */
package com.selrono.mimi.net.okhttp.request;

import android.os.Handler;

import com.selrono.mimi.net.okhttp.OkHttpUtils;
import com.selrono.mimi.net.okhttp.ViewResultCallback;
import com.selrono.mimi.service.ViewResult;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 一次请求: 异步执行, 结果交给主线程上的 ViewResultCallback
 */
public class RequestCall
{
    private final Request request;

    public RequestCall(Request request)
    {
        this.request = request;
    }

    public void execute(final ViewResultCallback callback)
    {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request req, IOException e)
            {
                sendError(req, e, callback);
            }

            @Override
            public void onResponse(Response response)
            {
                try
                {
                    // Only 2xx codes count as success; a 404 or 500 skips parsing, and the return
                    // keeps the success path from also running.
                    if (!response.isSuccessful())
                    {
                        // 出错时把返回内容作为异常信息, 由调用方解析其中的 errorMsg
                        sendError(request, new RuntimeException(response.body().string()), callback);
                        return;
                    }
                    // Parsing stays on the background thread, and only the finished ViewResult
                    // crosses to the delivery thread.
                    final ViewResult result = callback.parseNetworkResponse(response);
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onResponse(result);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e)
                {
                    // A failure while reading the body or parsing ends up as onError instead of
                    // escaping into OkHttp's thread.
                    sendError(request, e, callback);
                }
            }
        });
    }

    private void sendError(final Request req, final Exception e, final ViewResultCallback callback)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(req, e);
                callback.onAfter();
            }
        });
    }

    /**
     * Every callback in this class goes through here, so callback code never runs on OkHttp's
     * thread.
     */
    private static void post(Runnable runnable)
    {
        Handler delivery = OkHttpUtils.getInstance().getDelivery();
        delivery.post(runnable);
    }
}
