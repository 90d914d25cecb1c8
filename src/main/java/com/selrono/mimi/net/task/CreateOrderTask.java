/*
 * Creates a payment order on the server and hands the signed order string it returns to the Alipay
 * or WeChat payment helper the caller chose. request records the product id, price and pay type,
 * then sends the order fields; doSuccess branches on the stored pay type. The Alipay outcome comes
 * back through mHandler. On success mHandler reloads VIP or balance data according to the global
 * F.BUY_PRODUCT_TYPE.
 */
package com.selrono.mimi.net.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.enums.PayType;
import com.selrono.mimi.dao.enums.ProductTypeEnum;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.SystemUtil;
import com.selrono.mimi.util.alipay.AlipayUtil;
import com.selrono.mimi.util.alipay.PayResult;
import com.selrono.mimi.wxapi.WXPayUtils;

public class CreateOrderTask extends BaseTask {
	
	AlipayUtil alipayUtil = null;
	private PropertiesUtil propertiesUtil;
	
	private double price;
	private int sellId;
	private PayType payType;
	
    public CreateOrderTask(BaseActivity activity) {
        this.activity = activity;
        propertiesUtil = PropertiesUtil.getInstance();
    }

    private BaseActivity activity;

    public void request(int itemId, double amount, PayType payWay, String channel, int platform, String pack, String subject, String body) {
        this.sellId = itemId;
        // Price is kept in hundredths of the amount, so 12.5 becomes 1250.0.
        this.price = amount*100;
        this.payType = payWay;
        putParam(BaseService.commonParam());
        putParam("itemId", "" + itemId);
        putParam("amount", "" + amount);
        // The pay way goes out as the enum ordinal, so the order of the PayType constants must
        // match what the server expects.
        putParam("payWay", "" + payWay.ordinal()); 
        putParam("channel", "" + channel);
        putParam("platform", "" + platform);
        putParam("pack", "" + pack);
        putParam("subject", "" + subject);
        putParam("body", "" + body);
        request(false);
    }

    @Override
    public String getUrl() {
        return "http://app.example/api/pay/add";
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
    	if(viewResult != null && viewResult.getResult() != null){
    		LogUtil.d("CreateOrderTask", "生成支付签名成功");
    		LogUtil.d("CreateOrderTask", "支付签名："+viewResult.getResult().toString());
    		// Only ALIPAY and WECHAT are handled; any other pay type leaves the signed result
    		// unused.
    		switch (payType) {
			case ALIPAY:
				// Without the Alipay app the flow stops here: the loading dialog is dismissed and
				// a hint toast is shown before any payment starts.
				if (!SystemUtil.hasInstallAlipay(activity)) {
					activity.dismissLoadingDialog();
					Toast.makeText(activity, "您还没有安装支付宝喔~~", Toast.LENGTH_SHORT).show();
					return;
				}
				// mHandler is passed in, and handleMessage below reads messages with what 1 whose
				// obj is the raw Alipay result string.
				alipayUtil = new AlipayUtil(activity, mHandler,viewResult.getResult().toString());
				alipayUtil.start();
				
				break;

			case WECHAT:
				WXPayUtils wxPayUtils = new WXPayUtils(activity, viewResult.getResult().toString());
				wxPayUtils.execute();
				break;
			}
    	}
    }
    
    private void refreshView() {
    	// Which data to reload depends on the global F.BUY_PRODUCT_TYPE: VIP and PRIVILEGE both
    	// reload VIP info, MI_COIN and MESSENGER reload the balance, and any other type reloads
    	// nothing.
    	if(F.BUY_PRODUCT_TYPE == ProductTypeEnum.VIP.key){
    		new VipInfoTask(activity).request();
    	}else if(F.BUY_PRODUCT_TYPE == ProductTypeEnum.PRIVILEGE.key){
    		new VipInfoTask(activity).request();
    	}else if(F.BUY_PRODUCT_TYPE == ProductTypeEnum.MI_COIN.key || F.BUY_PRODUCT_TYPE == ProductTypeEnum.MESSENGER.key){
    		new UserBalanceTask(activity).request();
    	}
    }
    
    private void finish() {
		
	}

	@Override
    public void doFail(ViewResult result, String msg) {
    	LogUtil.e("CreateOrderTask", "生成支付签名失败:"+msg);
    	activity.showToastByText("支付失败");
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

	@Override
	public ViewResult getEntity() {
		return null;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                	refreshView();
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) { // 支付结果未知，等待确认
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // 其他值判断为支付失败
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                }
                break;
            }
            default:
                break;
            }
        };
    };
}
