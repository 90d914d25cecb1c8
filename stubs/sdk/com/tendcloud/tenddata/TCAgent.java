package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's TCAgent (analytics; on no registry here): a plain stand-in that lets
 * the code run. It records nothing and only logs the screen.
 */
public class TCAgent {

    private static final String TAG = "TCAgent";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }
}
