/*
 * Small independent string helpers: blank checks, stripping HTML tags, deleting a bracketed
 * emoticon in the chat box, date formatting, a file name taken from a URL, random strings, and
 * pattern checks for phone numbers, integers and letter-digit passwords. Only isNotBlank relies on
 * another method, isBlank.
 */
package com.selrono.mimi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/** 聊天输入框中的表情，如 [微笑] */
	private static final Pattern BIAOQING_END = Pattern.compile("\\[[^\\[\\]]{2,3}\\]$");

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/**
	 * 去掉 HTML 标签并还原常见的转义字符
	 */
	public static String deHtml(String s) {
		if (s == null) {
			return null;
		}
		// Tags are removed before entities are decoded, so "&lt;b&gt;" survives as the text "<b>".
		// "&amp;" is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
		return s.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}

	/**
	 * 输入框的删除键：删掉选中的文字；没有选中时删掉光标前的一个表情或一个字
	 */
	public static String delBiaoqingEdit(String text, int start, int end) {
		// A selection is removed whole; start and end must lie within text.
		if (start < end) {
			return text.substring(0, start) + text.substring(end);
		}
		if (end <= 0) {
			return text;
		}
		String before = text.substring(0, end);
		Matcher m = BIAOQING_END.matcher(before);
		// Example: for "hi[微笑]" with end 6 the tag matches at 2, giving "hi". For "hi" with end 2
		// there is no tag, so one character is dropped, giving "h".
		int from = m.find() ? m.start() : end - 1;
		return text.substring(0, from) + text.substring(end);
	}

	public static String getFormatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * 图片地址对应的本地文件名（地址的最后一段）
	 */
	public static String getPicLocalUrl(String url) {
		// With no '/' in url, lastIndexOf returns -1, so the whole string comes back; url must not
		// be null.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 16 位随机字母和数字
	 */
	public static String getRandomStr() {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/**
	 * 不计空白字符的长度
	 */
	public static int ignoreBlankLength(String s) {
		return s == null ? 0 : s.replaceAll("\\s", "").length();
	}

	public static boolean isMobileNO(String mobiles) {
		// Eleven digits: a 1, then 3 to 9, then nine more. "13800000000" passes and "12800000000"
		// fails.
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isNumeric(Object o) {
		// Any object is tested through its toString: "-12" passes, while "1.5" and "" fail.
		return o != null && o.toString().matches("^-?\\d+$");
	}

	/**
	 * 只含字母和数字
	 */
	public static boolean isPassWord(String s) {
		return s != null && s.matches("^[A-Za-z0-9]+$");
	}
}
