package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Tencent XG push's XGPushManager (on no registry here): a plain stand-in that lets
 * the code run. No push service is reached, so these do nothing.
 */
public class XGPushManager {

    public static void registerPush(Context context) {
    }

    public static void registerPush(Context context, String account) {
    }

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}
