package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Stand-in for the Qiniu SDK's UpCompletionHandler: the end of an UploadManager.put, on the main
 * thread; response is the image host's JSON reply (null when the upload failed).
 */
public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
