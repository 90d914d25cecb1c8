/*
 * Holds one shared OkHttpClient and a main-thread Handler. Request builders come from get() and
 * post(), and the delivery Handler is how results get back to the UI thread.
 */
package com.selrono.mimi.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.selrono.mimi.net.okhttp.builder.GetBuilder;
import com.selrono.mimi.net.okhttp.builder.PostFormBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * OkHttp 的封装: 一个共用的 client, 回调都回到主线程
 */
public class OkHttpUtils
{
    private static OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils()
    {
        mOkHttpClient = new OkHttpClient();
        // Connections give up after 10 seconds and reads after 15 seconds, for every request made
        // through this client.
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(15, TimeUnit.SECONDS);
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpUtils getInstance()
    {
        // Synchronized lazy creation, so every caller shares one client and its connection pool.
        if (mInstance == null)
        {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient()
    {
        return mOkHttpClient;
    }

    public Handler getDelivery()
    {
        return mDelivery;
    }

    public static GetBuilder get()
    {
        // Returns a fresh builder each time, so request settings never leak between calls.
        return new GetBuilder();
    }

    public static PostFormBuilder post()
    {
        return new PostFormBuilder();
    }
}
