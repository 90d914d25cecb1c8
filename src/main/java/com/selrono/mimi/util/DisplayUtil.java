/*
 * Passes dp-to-pixel conversion straight through to ScreenUtil.dip2px.
 */
package com.selrono.mimi.util;

import android.content.Context;

public class DisplayUtil {

	public static int dip2px(Context context, int dp) {
		return ScreenUtil.dip2px(context, dp);
	}
}
