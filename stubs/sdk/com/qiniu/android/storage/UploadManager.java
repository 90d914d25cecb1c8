/*
 * Posts a file as the raw body of one OkHttp request to a fixed address and hands the result to
 * the handler on the main thread, while the Qiniu SDK sends a multipart form.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Qiniu SDK's UploadManager (the real SDK resolves host names through fixed public
 * DNS addresses, so it is not used): posts the file's bytes to the image host
 * http://img.example/upload?token=..&key=.. with OkHttp, which answers {"key":..,"hash":..};
 * the handler gets the result on the main thread.
 */
public class UploadManager {

    private static final String TAG = "UploadManager";
    private static final String UPLOAD_URL = "http://img.example/upload";
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * options is ignored here, unlike the SDK, which uses its MIME type and progress handler.
     */
    public void put(String filePath, final String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        HttpUrl.Builder url = HttpUrl.parse(UPLOAD_URL).newBuilder().addQueryParameter("token", token);
        if (key != null) {
            url.addQueryParameter("key", key);
        }
        Request request = new Request.Builder().url(url.build())
                .post(RequestBody.create(OCTET_STREAM, new File(filePath))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(TAG, "upload failed", e);
                complete(handler, key, new ResponseInfo(-1, String.valueOf(e)), null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    complete(handler, key, new ResponseInfo(response.code(), body), null);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    complete(handler, json.optString("key", key), new ResponseInfo(response.code(), null), json);
                } catch (JSONException e) {
                    complete(handler, key, new ResponseInfo(response.code(), "bad reply: " + body), null);
                }
            }
        });
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                          final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
