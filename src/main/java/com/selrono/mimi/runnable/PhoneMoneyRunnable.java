/*
 * Fetches a phone list from UserService and, on success, parses it into PreferentialBuyDo items.
 * These are passed directly to the activity's refreshData from inside run(). The handler then gets
 * an empty message with what 0 on every path, so it signals completion, not success.
 */
package com.selrono.mimi.runnable;

import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.dao.domain.PreferentialBuyDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.UserService;
import com.selrono.mimi.ui.activity.PromotionDetailActivity;
import com.selrono.mimi.util.JsonUtil;

public class PhoneMoneyRunnable implements Runnable{
	
	private Handler handler; 
	
	private PromotionDetailActivity activity;

	public PhoneMoneyRunnable(Handler handler,PromotionDetailActivity activity) {
		this.handler=handler;
		this.activity=activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		AusResultDo rst = UserService.getInstance().sendphonelist();
		
		if(!rst.isError()){
			activity.refreshData(JsonUtil.Json2List(rst.getResut().toString(), PreferentialBuyDo.class));
		}
		handler.sendMessage(msg);
	}

}
