package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alipay SDK's PayTask (billing; the SDK is on no registry here). pay() answers
 * unpaid: resultStatus={6001} (the user cancelled). Only a test may call setUserPays(true); then pay()
 * tells the merchant server the order is paid the way Alipay's service would, by a form POST of
 * out_trade_no to the order's notify_url (both read from the order string), and answers
 * resultStatus={9000}. Like the real one it blocks, so the app calls it off the main thread.
 */
public class PayTask {

    private static final String TAG = "PayTask";
    private static volatile boolean userPays;

    /** For tests only: whether the next orders are paid. */
    public static void setUserPays(boolean pays) {
        userPays = pays;
    }

    /**
     * activity is ignored here, while the SDK shows its payment screen on it.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (!userPays) {
            return result("6001", "用户取消", "");
        }
        String tradeNo = field(orderInfo, "out_trade_no");
        String notifyUrl = field(orderInfo, "notify_url");
        if (tradeNo == null || notifyUrl == null) {
            return result("4000", "订单信息错误", "");
        }
        Request request = new Request.Builder().url(notifyUrl)
                .post(new FormEncodingBuilder().add("out_trade_no", tradeNo).build()).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            Log.d(TAG, "notify " + tradeNo + ": " + response.code() + " " + response.body().string());
            if (!response.isSuccessful()) {
                return result("6002", "网络连接出错", "");
            }
        } catch (Exception e) {
            Log.e(TAG, "notify " + tradeNo + " failed", e);
            return result("6002", "网络连接出错", "");
        }
        return result("9000", "", orderInfo + "&success=\"true\"");
    }

    private static String result(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /** The value of name="..." in an order string of &-joined name="value" pairs, or null. */
    private static String field(String orderInfo, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
        return m.find() ? m.group(1) : null;
    }
}
