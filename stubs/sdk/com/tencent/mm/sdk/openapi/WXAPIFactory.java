package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (billing; com.tencent.mm.sdk is on no registry here).
 * A pay request is taken and nothing is paid: the user of this stand-in never pays. Only a test
 * may call setUserPays(true); then, off the main thread, the stand-in tells the merchant server
 * the order is paid the way WeChat's service would: POST out_trade_no=<prepayId> to
 * http://app.example/api/pay/notify.
 */
public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";
    private static final String NOTIFY_URL = "http://app.example/api/pay/notify";
    private static volatile boolean userPays;

    /** For tests only: whether the next pay requests are paid. */
    public static void setUserPays(boolean pays) {
        userPays = pays;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                Log.d(TAG, "registerApp " + appId);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!req.checkArgs()) {
                    Log.e(TAG, "sendReq: a field is missing");
                    return false;
                }
                if (req instanceof PayReq) {
                    if (userPays) {
                        notifyPaid(((PayReq) req).prepayId);
                    } else {
                        Log.d(TAG, "未支付 " + ((PayReq) req).prepayId);
                    }
                }
                return true;
            }
        };
    }

    private static void notifyPaid(final String prepayId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(NOTIFY_URL)
                        .post(new FormEncodingBuilder().add("out_trade_no", prepayId).build()).build();
                try {
                    Response response = new OkHttpClient().newCall(request).execute();
                    Log.d(TAG, "notify " + prepayId + ": " + response.code() + " " + response.body().string());
                } catch (Exception e) {
                    Log.e(TAG, "notify " + prepayId + " failed", e);
                }
            }
        }, "wxpay-notify").start();
    }
}
