/*
 * Reports whether the device's SDK level is at least the given API level.
 */
package com.selrono.mimi.ui.activity.pullrefreshListView;

import android.os.Build;

/**
 * 判断当前SDK版本是否支持指定API
 * @Title:APIUtil
 *
 */
public class APIUtil {
	public static boolean isSupport(int api_no) {
		return Build.VERSION.SDK_INT >= api_no;
	}
}
