/*
 * Checks whether the device runs Android 4.2 (API 17) or later.
 */
package com.selrono.mimi.hxchat.util;

import android.os.Build;

public class Utils {

	/** Android 4.2 (API 17) 及以上 */
	public static boolean hasJellyBeanMr1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}
}
