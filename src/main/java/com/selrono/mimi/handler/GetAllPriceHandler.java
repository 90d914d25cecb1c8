/*
 * Caches the price table sent by the server. On SUCCESS the result JSON is parsed as a SellWrap.
 * When that gives an object, the raw JSON and the wrap's ctime are saved through PropertiesUtil
 * under NewPrice and NewPriceTime. FAIL only logs, and no UI is touched.
 */
package com.selrono.mimi.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.dao.domain.SellWrap;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;

public class GetAllPriceHandler extends Handler {

    private BaseActivity activity;
    /**
     * Senders must use these two codes; any other value falls through the switch untouched.
     */
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
    private PropertiesUtil propertiesUtil;

    public GetAllPriceHandler(Looper looper, BaseActivity activity) {
        super(looper);
        this.activity = activity;
        propertiesUtil = PropertiesUtil.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // Must be present for SUCCESS, since getResut is called on it there without a null check.
        AusResultDo aprd = (AusResultDo) bundle.getSerializable("key_result");
        switch (msg.what) {
            case SUCCESS: {
                // A null result, or JSON that does not parse, leaves the cached table and its time
                // unchanged.
                if (aprd.getResut() != null) {
                    SellWrap sw = JsonUtil.Json2T(aprd.getResut().toString(), SellWrap.class);
                    if (sw != null) {
                        propertiesUtil.setString(PropertiesUtil.SpKey.NewPrice, aprd.getResut().toString());
                        // The saved time is the parsed SellWrap's ctime, not the device clock.
                        propertiesUtil.setLong(PropertiesUtil.SpKey.NewPriceTime, sw.getCtime());
                        Log.i("GetAllPriceHandler","获取价格表成功");
                    }
                }
                break;
            }
            case FAIL: {
                if (aprd.getErrorMessage() != null) {
                   String msgs= aprd.getErrorMessage();
                }
                Log.i("GetAllPriceHandler","获取价格表失败");
                break;
            }

        }
    }
}
