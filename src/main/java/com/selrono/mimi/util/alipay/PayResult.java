/*
 * Parses the raw payment result once, in the constructor, into the status string and the result
 * string.
 */
package com.selrono.mimi.util.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝 PayTask.pay 的返回：resultStatus={状态码};memo={说明};result={订单信息}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = field(rawResult, "resultStatus");
		result = field(rawResult, "result");
	}

	/** {} 中的值，没有该项为 null */
	private static String field(String raw, String name) {
		// The value runs lazily up to the first "}" that is followed by ";" or by the end. (?:^|;)
		// keeps the name from matching inside another field. For
		// "resultStatus={9000};memo={};result={ok}" the fields are "9000" and "ok". A null raw
		// string is matched as "" and gives null.
		Matcher m = Pattern.compile("(?:^|;)" + name + "=\\{(.*?)\\}(?=;|$)").matcher(raw == null ? "" : raw);
		return m.find() ? m.group(1) : null;
	}

	/** 9000 成功，8000 处理中，其他为失败 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
