/*
 * Holds one receiver for the screen-off broadcast and sets F.PRE_SYSTEM_STATE to LOCK when it
 * arrives; other actions are only logged.
 */
package com.selrono.mimi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.selrono.mimi.F;

/**
 * 锁屏监听：灭屏时记下 LOCK，回到前台时 BaseActivity.onResume 再改回 TOP。
 */
public class ScreenActionReceiver extends BroadcastReceiver {

	/**
	 * The flag belongs to this instance, and it is set before registering, so a second call on the
	 * same object does nothing even if the first registration threw.
	 */
	private boolean isRegister = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("ScreenActionReceiver", "接受到状态：" + intent.getAction());
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			F.PRE_SYSTEM_STATE = F.SystemState.LOCK;
		}
	}

	/** 只注册一次，注册在应用上下文上，不随先打开的界面一起销毁 */
	public void registerScreenActionReceiver(Context context) {
		if (!isRegister) {
			isRegister = true;
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
			Log.d("ScreenActionReceiver", "注册锁屏监听器");
			try {
				// Registration is done in code, and Android delivers screen-off only to receivers
				// registered this way.
				context.getApplicationContext().registerReceiver(this, filter);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
