/*
 * Builds greeting and online-notice sentences from the parts of a user's profile that are filled
 * in.
 */
package com.selrono.mimi.manager.impl;

import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.StringUtil;

/**
 * 打招呼和上线提醒的文字，由用户资料拼成。
 */
public class InfoSayHello {

	/** 发给对方的招呼语，介绍发送者 user 自己，如 "你好，我是小美，25岁，身高165cm，很高兴认识你，可以聊聊吗？" */
	public static String greetSb(UserDo user) {
		StringBuffer sb = new StringBuffer("你好");
		if (user != null) {
			// A blank nick is left out, not shown as empty.
			if (StringUtil.isNotBlank(user.getNick())) {
				sb.append("，我是" + user.getNick());
			}
			if (user.getBirth() != null) {
				sb.append("，" + DateUtil.birth2Age(user.getBirth()) + "岁");
			}
			// A missing or non-positive height is omitted. With no usable fields, or a null user,
			// the result is "你好，很高兴认识你，可以聊聊吗？".
			if (user.getHeight() != null && user.getHeight() > 0) {
				sb.append("，身高" + user.getHeight() + "cm");
			}
		}
		sb.append("，很高兴认识你，可以聊聊吗？");
		return sb.toString();
	}

	/** 上线提醒里没有身高、收入、房车可说时，替在线用户 user 说的一句话 */
	public static String onlineMsg(UserDo user) {
		StringBuffer sb = new StringBuffer("我");
		// The age clause appears only when a birth date exists. Otherwise the text is
		// "我现在在线，快来找我聊天吧！".
		if (user != null && user.getBirth() != null) {
			sb.append("今年" + DateUtil.birth2Age(user.getBirth()) + "岁，");
		}
		sb.append("现在在线，快来找我聊天吧！");
		return sb.toString();
	}
}
