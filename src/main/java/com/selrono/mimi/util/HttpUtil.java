/*
 * Sends blocking POST requests through the shared OkHttp client from OkHttpUtils, as an encoded
 * form or as a multipart form with one file, and returns the response body as text. Both post
 * overloads go through execute, which turns a non-success status or any thrown exception into a
 * logged null. Because the call blocks, it has to run off the main thread.
 */
package com.selrono.mimi.util;

import com.selrono.mimi.net.okhttp.OkHttpUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.Map;

/**
 * 同步的表单 POST (旧接口用), 失败时返回 null
 */
public class HttpUtil {

	public static String post(String url, Map<String, String> param) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Map.Entry<String, String> entry : param.entrySet()) {
			// Null values are sent as empty fields rather than dropped.
			form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
		}
		return execute(url, form.build());
	}

	public static String post(String url, Map<String, String> param, File file) {
		MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (Map.Entry<String, String> entry : param.entrySet()) {
			multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
		}
		// The file goes in a part named file, with its own file name and a generic binary content
		// type.
		multipart.addFormDataPart("file", file.getName(),
				RequestBody.create(MediaType.parse("application/octet-stream"), file));
		return execute(url, multipart.build());
	}

	private static String execute(String url, RequestBody body) {
		try {
			Request request = new Request.Builder().url(url).post(body).build();
			Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
			// A non-success status such as 404 or 500 is logged with the URL and gives null, the
			// same as a network error.
			if (!response.isSuccessful()) {
				LogUtil.e("HttpUtil", url + " " + response.code());
				return null;
			}
			return response.body().string();
		} catch (Exception e) {
			LogUtil.e("HttpUtil", url + " " + e.getMessage());
			return null;
		}
	}
}
