/*
 * Wraps fastjson parsing and serialisation. The parse methods return null for blank input and for
 * any parse exception, logging the exception, so callers check for null instead of catching. The
 * serialise methods call toJSONString directly.
 */
package com.selrono.mimi.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON 转换（fastjson）；解析失败时返回 null
 */
public class JsonUtil {

	private static final String TAG = "JsonUtil";

	public static <T> T Json2T(String json, Class<T> clazz) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			LogUtil.e(TAG, "Json2T " + clazz.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}

	public static <T> List<T> Json2List(String json, Class<T> clazz) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return JSON.parseArray(json, clazz);
		} catch (Exception e) {
			LogUtil.e(TAG, "Json2List " + clazz.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}

	public static List<String> JsonSerial2List(String json) {
		// A JSON array of strings such as ["a","b"] becomes a list of those strings.
		return Json2List(json, String.class);
	}

	public static JSONObject json2JsonObject(String json) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json);
		} catch (Exception e) {
			// Unlike the other parse methods, this failure is not logged.
			return null;
		}
	}

	public static String Object2Json(Object o) {
		return JSON.toJSONString(o);
	}

	public static String list2Json(List<?> list) {
		return JSON.toJSONString(list);
	}

	/**
	 * Produces the same output as list2Json.
	 */
	public static String list2JsonSerial(List<?> list) {
		return JSON.toJSONString(list);
	}
}
