package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu SDK's ResponseInfo (the real SDK resolves host names through fixed public
 * DNS addresses, so it is not used): the HTTP status of an upload, or -1 and the error when the
 * upload did not get a reply.
 */
public class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
