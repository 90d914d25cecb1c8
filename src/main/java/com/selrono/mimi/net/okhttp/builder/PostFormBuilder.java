/*
 * Builds a form-encoded POST request. The chainable setters fill the url, tag, params and headers
 * fields inherited from OkHttpRequestBuilder, and build() turns them into a RequestCall.
 * GetBuilder.buildRequest supplies the request line and headers, and this class adds only the form
 * body and the POST method, so build() must come after the setters.
 */
package com.selrono.mimi.net.okhttp.builder;

import com.selrono.mimi.net.okhttp.request.RequestCall;
import com.selrono.mimi.net.okhttp.utils.Exceptions;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST application/x-www-form-urlencoded 请求
 */
public class PostFormBuilder extends OkHttpRequestBuilder
{
    @Override
    public RequestCall build()
    {
        // build() needs a url, and the check reports a missing one through
        // Exceptions.illegalArgument before any request is assembled.
        if (url == null)
        {
            Exceptions.illegalArgument("url can not be null.");
        }
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null)
        {
            // Fields are sent in the map's iteration order, which with addParams is call order;
            // addParams("a","1").addParams("b",null) gives the body a=1&b=.
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                // 空值按 "" 发送, 与字符串拼接时的写法一致
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return new RequestCall(GetBuilder.buildRequest(url, tag, headers).post(form.build()).build());
    }

    @Override
    public PostFormBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val)
    {
        // params(map) keeps the caller's own map, so later addParams calls write into that map; a
        // new LinkedHashMap is made only when no map is set yet.
        if (this.params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val)
    {
        // Headers follow the same rule as params: the map given to headers() is reused, and a
        // LinkedHashMap is created only when none exists.
        if (this.headers == null)
        {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }
}
