package cn.sharesdk.framework;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK's Platform (QQ/WeChat sign-in; on no registry here): a plain stand-in that
 * lets the code run. No QQ or WeChat service is reached: authorize() answers on the main thread with
 * a stand-in identity, an openid made once per device and platform and kept in the prefs "sharesdk",
 * and a user name made from it.
 */
public class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        SharedPreferences prefs = ShareSDK.context.getSharedPreferences("sharesdk", 0);
        String openId = prefs.getString(name + "_openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(name + "_openid", openId).apply();
        }
        db.userId = openId;
        db.userName = ("QQ".equals(name) ? "QQ用户" : "微信用户") + openId.substring(0, 4);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                }
            }
        });
    }
}
