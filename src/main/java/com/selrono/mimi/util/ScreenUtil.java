/*
 * Reads the display metrics of the given context to give the screen size in pixels, a whole-number
 * density factor and a conversion from dp to pixels.
 */
package com.selrono.mimi.util;

import android.content.Context;

public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 屏幕密度倍数，至少为 1
	 */
	public static int getScreenDensity(Context context) {
		return Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at density
	 * 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
