package com.easemob;

/**
 * Stand-in for the Easemob IM SDK's EMCallBack (the SDK is on no registry here): the result of an
 * IM call (login, logout, send) of the in-memory IM server in EMChatManager.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
