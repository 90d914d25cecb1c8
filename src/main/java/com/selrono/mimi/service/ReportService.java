/*
 * Eager singleton that sends a user report to the report endpoint with the user's id, session key
 * and the package name.
 */
package com.selrono.mimi.service;

import java.util.HashMap;
import java.util.Map;

public class ReportService extends BaseService {
	private static ReportService instance = new ReportService();

	public static ReportService getInstance() {
		return instance;
	}

	private ReportService() {
	}

	public AusResultDo addReport(Integer uid, String skey, String content) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid.toString());
		map.put("skey", skey);
		// The content is prefixed with a fixed bracketed tag and spaces, so the server receives
		// the tag followed by the user's text.
		map.put("content", "【咪咪】   " + content);
		map.put("pack", "com.selrono.mimi");
		AusResultDo aprd = execute("/report/add", map);
		return aprd;
	}
}
