package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's UploadOptions. The app passes none (null), so it carries nothing.
 */
public class UploadOptions {
}
