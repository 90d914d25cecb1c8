/*
 * Clears FinalBitmap's shared image cache, when one exists, on external storage mount and removal
 * broadcasts. registerWatchingExternalStorage subscribes to the mounted and removed actions with
 * the file data scheme. The isRegister flag makes a repeated register or unregister call do
 * nothing.
 */
package com.selrono.mimi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.selrono.mimi.util.bitmap.FinalBitmap;

public class SdReceiver extends BroadcastReceiver {
	private boolean isRegister = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("SdReceiver", "接受到状态："+intent.getAction());
		if(intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)){
			if(FinalBitmap.mImageCache != null){
				FinalBitmap.mImageCache.clearCache();
			}
		}else if(intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)
				|| intent.getAction().equals("android.intent.action.ACTION_MEDIA_UNMOUNTED")
				|| intent.getAction().equals("android.intent.action.ACTION_MEDIA_BAD_REMOVAL")){
			if(FinalBitmap.mImageCache != null){
				FinalBitmap.mImageCache.clearCache();
			}
		}
	}

	public void registerWatchingExternalStorage(Context mContext) {
		if (!isRegister) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			// Media broadcasts carry a file URI as their data, and an IntentFilter with actions
			// but no data scheme does not match an intent that has data.
			intentFilter.addDataScheme("file");
			Log.d("SdReceiver", "注册SD卡状态接收者...");
			try {
				mContext.registerReceiver(this, intentFilter);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Set after the attempt whether or not registerReceiver threw. A later unregister
			// therefore still calls unregisterReceiver, and any exception from it is caught.
			isRegister = true;
		}
	}
	
	/**
	 * Returns at once if not registered. Otherwise it unregisters, printing any failure, and
	 * clears the flag so a later register call subscribes again.
	 */
	public void unregisterWatchingExternalStorage(Context mContext) {
		if (!isRegister) {
			return;
		}
		try {
			Log.d("SdReceiver", "解注册SD卡状态接收者...");
			mContext.unregisterReceiver(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		isRegister = false;
	}
}
