package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ShareSDK (QQ/WeChat sign-in; on no registry here): a plain stand-in that lets the
 * code run. Initialising needs no work.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
        Log.d("ShareSDK", "initSDK");
    }
}
