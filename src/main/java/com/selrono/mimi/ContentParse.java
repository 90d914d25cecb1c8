/*
 * Finds [jump=ID]text[/jump] markup in message text with one shared regex. It returns maps keyed
 * by jump ID in first-seen order. getJump maps each ID to the text to show, and getWholeJump maps
 * each ID to the full matched markup, so callers can swap each markup for its text. Both builders
 * keep only the first occurrence of an ID and treat null content as empty.
 */
package com.selrono.mimi;

import com.selrono.mimi.dao.enums.JumpEnum;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统消息里的跳转链接：[jump=跳转ID]显示文字[/jump]，跳转ID 见 JumpEnum，
 * 如 "开通会员请点[jump=21]开通VIP[/jump]"。显示文字为空时用 JumpEnum 的说明。
 * 同一跳转ID出现多次时只取第一个。
 */
public class ContentParse {

	/**
	 * Group 1 allows 1 to 9 digits, so Integer.valueOf never overflows (the largest is 999999999).
	 * Group 2 is lazy, so "[jump=1]a[/jump][jump=2]b[/jump]" gives two matches instead of one
	 * match spanning both.
	 */
	private static final Pattern JUMP = Pattern.compile("\\[jump=(\\d{1,9})\\](.*?)\\[/jump\\]");

	/**
	 * Null content gives false. A matcher is created per call, so the shared Pattern can be used
	 * from any thread.
	 */
	public static boolean hasMatchJump(String content) {
		return content != null && JUMP.matcher(content).find();
	}

	/** 跳转ID -> 显示文字 */
	public static Map<Integer, String> getJump(String content) {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		// Null becomes "", so the result is an empty map rather than an exception.
		Matcher m = JUMP.matcher(content == null ? "" : content);
		while (m.find()) {
			Integer id = Integer.valueOf(m.group(1));
			if (!map.containsKey(id)) {
				String text = m.group(2);
				JumpEnum jump = JumpEnum.getJumpById(id);
				// The enum description is used only when the text is empty and the ID is known. An
				// unknown ID with empty text maps to "".
				map.put(id, text.length() == 0 && jump != null ? jump.desc : text);
			}
		}
		return map;
	}

	/** 跳转ID -> 整段链接标记，供替换成显示文字 */
	public static Map<Integer, String> getWholeJump(String content) {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		Matcher m = JUMP.matcher(content == null ? "" : content);
		while (m.find()) {
			Integer id = Integer.valueOf(m.group(1));
			if (!map.containsKey(id)) {
				map.put(id, m.group());
			}
		}
		return map;
	}
}
