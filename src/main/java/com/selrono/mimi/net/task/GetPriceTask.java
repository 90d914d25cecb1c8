/*
 * Downloads the price list for one product type and caches the raw JSON string in PropertiesUtil
 * under a key for that type, then tells the matching screen to read it. request stores the type,
 * and doSuccess uses it to pick both the cache key and the screen to notify. Failure shows a
 * network toast when F.IS_CONNENT is false and the server message otherwise.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.enums.ProductTypeEnum;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyMessengerActivity;
import com.selrono.mimi.ui.activity.BuyMiCoinActivity;
import com.selrono.mimi.ui.activity.BuyPrivilegeActivity;
import com.selrono.mimi.ui.fragment.ServiceFragment;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.PropertiesUtil;

public class GetPriceTask extends BaseTask {

	private PropertiesUtil propertiesUtil;
	private BaseActivity activity;
	private ServiceFragment fragment;
	/**
	 * Set by request before sending and 0 until then; a value that matches no ProductTypeEnum key
	 * leaves the cache untouched while success is still logged.
	 */
	private int type = 0;

	public GetPriceTask(BaseActivity activity) {
		this.activity = activity;
		propertiesUtil = PropertiesUtil.getInstance();
	}

	public GetPriceTask(ServiceFragment fragment, BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
		propertiesUtil = PropertiesUtil.getInstance();
	}

	public void request(int type) {
		this.type = type;
		putParam(BaseService.commonParam());
		putParam("type", "" + type);
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://app.example/api/pay/item/list";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if (type == ProductTypeEnum.VIP.key) {
			propertiesUtil.setString(PropertiesUtil.SpKey.VIP_Price, result
					.getResult().toString());
			// The VIP branch notifies only the ServiceFragment, which only the two-argument
			// constructor sets; the other branches notify the activity when it is the matching Buy
			// activity class.
			if (fragment != null) {
				fragment.getPrice();
			}
		} else if (type == ProductTypeEnum.MI_COIN.key) {
			propertiesUtil.setString(PropertiesUtil.SpKey.MI_COIN_Price, result
					.getResult().toString());
			if (activity instanceof BuyMiCoinActivity) {
				BuyMiCoinActivity activity = (BuyMiCoinActivity) this.activity;
				activity.getPrice();
			}
		} else if (type == ProductTypeEnum.MESSENGER.key) {
			propertiesUtil.setString(PropertiesUtil.SpKey.Messenger_Price,
					result.getResult().toString());
			if (activity instanceof BuyMessengerActivity) {
				BuyMessengerActivity activity = (BuyMessengerActivity) this.activity;
				activity.getPrice();
			}
		} else if (type == ProductTypeEnum.PRIVILEGE.key) {
			propertiesUtil.setString(PropertiesUtil.SpKey.Privilege_Price,
					result.getResult().toString());
			if (activity instanceof BuyPrivilegeActivity) {
				BuyPrivilegeActivity activity = (BuyPrivilegeActivity) this.activity;
				activity.getPrice();
			}
		}
		LogUtil.d("GetPriceTask", "获取价格表成功");
		LogUtil.d("GetPriceTask", "价格表：" + result.getResult().toString());
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	};

	@Override
	public void doLogin() {
		activity.reLogin();
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		// Without a connection a fixed network toast is shown and the failure is not logged.
		if (!F.IS_CONNENT)
			activity.showToast("网络异常");
		else {
			activity.showToastByText(msg);
			LogUtil.e("GetPriceTask", "获取价格表失败");
		}
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}
}
