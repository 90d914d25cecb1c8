package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ShareSDK (QQ/WeChat sign-in; on no registry here): a plain stand-in that lets the
 * code run. initSDK keeps the application context; getPlatform hands out a stand-in Platform whose
 * authorisation answers with a plain identity of this device (see Platform).
 */
public class ShareSDK {

    static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
        Log.d("ShareSDK", "initSDK");
    }

    /** name: "QQ" or "Wechat", as the platforms' NAME constants */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
