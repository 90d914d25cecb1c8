/*
 * Maps occupations to integer keys and labels. getJob resolves a stored key, and getSelectors
 * lists the choices a user can pick.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业
 */
public enum JobEnum implements ISelector {

	DEFAULT(0, "未填写"), A(1, "在校学生"), B(2, "公务员"), C(3, "企业职员"), D(4, "私营业主"), E(5, "教师"),
	F(6, "医生/护士"), G(7, "工程师"), H(8, "销售"), I(9, "自由职业"), J(10, "其他");

	public Integer key;
	public String value;

	JobEnum(Integer key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * null 或未知的 key 返回 DEFAULT
	 */
	public static JobEnum getJob(Integer key) {
		if (key != null) {
			for (JobEnum job : JobEnum.values()) {
				// Matches by Integer value, and the first constant whose key matches wins.
				if (job.key.equals(key)) {
					return job;
				}
			}
		}
		return DEFAULT;
	}

	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (JobEnum job : JobEnum.values()) {
			// Skips DEFAULT, so the list has ten entries with keys 1 to 10.
			if (job != DEFAULT) {
				selectors.add(new SelectorDo(job.key, job.value));
			}
		}
		return selectors;
	}
}
