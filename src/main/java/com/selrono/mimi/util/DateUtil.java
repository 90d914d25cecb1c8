/*
 * Turns millisecond timestamps into an age in whole years, a relative time-ago label or a
 * formatted date string, using the device's default calendar and time zone.
 */
package com.selrono.mimi.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * 由生日（毫秒）算出周岁；null 为 0
	 */
	public static byte birth2Age(Long birth) {
		if (birth == null) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(birth);
		// The year difference drops by one while this year's birthday is still ahead: born on the
		// 15th of a month and checked on the 14th of that month 24 years later, 24 becomes 23.
		int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH) || now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return (byte) age;
	}

	public static String getTimeIntervalSince(Date date) {
		return getTimeIntervalSince(date.getTime());
	}

	/**
	 * 距今多久：刚刚、N分钟前、N小时前、N天前，超过30天显示日期
	 */
	public static String getTimeIntervalSince(long time) {
		// Whole minutes elapsed, truncated, and each band divides down again, so 90 minutes reads
		// as 1 hour and 2879 minutes as 1 day; a future time gives a negative count and lands in
		// the first band.
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/**
	 * 毫秒转成 yyyy-MM-dd HH:mm:ss；null 为空串
	 */
	public static String longToStrng(Long time) {
		if (time == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
