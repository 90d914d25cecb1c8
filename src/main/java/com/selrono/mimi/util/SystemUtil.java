/*
 * Tells whether the Alipay or WeChat app is installed by looking up its package name in the
 * package manager.
 */
package com.selrono.mimi.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {

	public static boolean hasInstallAlipay(Context context) {
		return isInstalled(context, "com.eg.android.AlipayGphone");
	}

	public static boolean hasInstallWechat(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception is turned into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
