/*
 * Builds GET requests. Fluent setters collect the url, tag, params and headers, and build()
 * appends the params to the url's query string. It then wraps the finished OkHttp Request in a
 * RequestCall.
 */
package com.selrono.mimi.net.okhttp.builder;

import android.net.Uri;

import com.selrono.mimi.net.okhttp.request.RequestCall;
import com.selrono.mimi.net.okhttp.utils.Exceptions;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 请求, 参数放在查询串里
 */
public class GetBuilder extends OkHttpRequestBuilder
{
    @Override
    public RequestCall build()
    {
        if (url == null)
        {
            // A null url is passed to Exceptions.illegalArgument before any parsing.
            Exceptions.illegalArgument("url can not be null.");
        }
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                // appendQueryParameter encodes each key and value and keeps any query already in
                // the url. For example, "/p?a=1" with b set to "x y" becomes "/p?a=1&b=x%20y".
                uri.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The url set in buildRequest is replaced here by the one carrying the query.
        return new RequestCall(buildRequest(url, tag, headers).url(uri.build().toString()).get().build());
    }

    /**
     * Shared helper that sets the url and tag and copies every header onto a new OkHttp builder.
     */
    static Request.Builder buildRequest(String url, Object tag, Map<String, String> headers)
    {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null)
        {
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    @Override
    public GetBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public GetBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        // Stores the caller's map itself, so a later addParams writes into that same map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            // LinkedHashMap keeps parameters in the order they were added, and that order carries
            // into the query string.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public GetBuilder headers(Map<String, String> headers)
    {
        // Keeps the caller's map itself, as params does.
        this.headers = headers;
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val)
    {
        if (this.headers == null)
        {
            // Created on first use, and insertion order sets the header order.
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }
}
