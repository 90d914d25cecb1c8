/*
 * Hex-encodes an MD5 digest in lowercase, and builds the plain text for a check-code request
 * signature by joining its parts.
 */
package com.selrono.mimi.wxapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * MD5 摘要的小写十六进制串
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// Masking with 0xff turns a negative byte into 0 to 255, so %02x gives exactly two
				// digits: byte -1 becomes "ff". The 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MessageDigest throws this only when no provider offers MD5; it is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 获取验证码请求的签名原文：手机号、随机串与时间依次相连
	 */
	public static String getSign(String phone, String randStr, long time) {
		// The parts are joined with no separators: ("139", "ab", 5) gives "139ab5".
		return phone + randStr + time;
	}
}
