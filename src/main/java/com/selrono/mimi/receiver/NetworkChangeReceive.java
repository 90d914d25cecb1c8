/*
 * Tracks whether the device has a network connection by listening for the system connectivity
 * broadcast. Each broadcast re-checks the network through NetworkUtil and writes the result into
 * the shared flag F.IS_CONNENT. The flag is false when the state is NONE and true otherwise.
 * registerReceiver and unregisterReceiver both check isRegister, so a repeated call does nothing.
 */
package com.selrono.mimi.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.util.NetworkUtil;
import com.selrono.mimi.util.NetworkUtil.NetState;

public class NetworkChangeReceive extends BroadcastReceiver {

	enum State {
		ORIGIN, NO, WIFT, MOBILE
	};

	/**
	 * True from a registerReceiver call until the next unregisterReceiver call. It is set before
	 * registration is attempted.
	 */
	private boolean isRegister = false;

	private State preState = State.ORIGIN;

	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any state other than NONE, such as WIFI or MOBILE, counts as connected below.
		NetState ns = NetworkUtil.CheckNetworkState(context);
		Log.i("NetworkChangeReceive", "current:" + ns);
		if (NetworkUtil.NetState.NONE == ns) {
			Log.d("NetworkChangeReceive", "network none");
			preState = State.NO;
			F.IS_CONNENT = false;
		}else{
			F.IS_CONNENT = true;
		}
	}

	public void registerReceiver(Context context) {
		if (!isRegister) {
			isRegister = true;
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			Log.d("NetworkChangeReceive", "注册网络监听器");
			try {
				context.registerReceiver(this, filter);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void unregisterReceiver(Context context) {
		if (isRegister) {
			Log.d("NetworkChangeReceive", "注销网络监听器");
			try {
				context.unregisterReceiver(this);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			isRegister = false;
		}
	}

	/**
	 * Maps NONE and any unlisted value to NO, WIFI to WIFT and MOBILE to MOBILE.
	 */
	private State getStateFromNetworkState(NetState ns) {
		State nowState = State.NO;
		switch (ns) {
		case NONE:
			nowState = State.NO;
			break;
		case WIFI:
			nowState = State.WIFT;
			break;
		case MOBILE:
			nowState = State.MOBILE;
			break;
		default:
			nowState = State.NO;
			break;
		}
		return nowState;
	}
}
