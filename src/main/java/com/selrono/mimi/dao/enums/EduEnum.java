/*
 * Maps education levels to integer keys and display labels. getEdu turns a stored key back into a
 * constant, and the two getSelectors forms build option lists with or without the DEFAULT entry.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学历
 */
public enum EduEnum implements ISelector {

	DEFAULT(0, "不限"), A(1, "高中及以下"), B(2, "中专"), C(3, "大专"), D(4, "本科"), E(5, "硕士"), F(6, "博士");

	public Integer key;
	public String value;

	EduEnum(Integer key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * null 或未知的 key 返回 DEFAULT
	 */
	public static EduEnum getEdu(Integer key) {
		if (key != null) {
			for (EduEnum edu : EduEnum.values()) {
				// Compares with equals rather than ==, so boxed keys match by value whatever their
				// instance.
				if (edu.key.equals(key)) {
					return edu;
				}
			}
		}
		return DEFAULT;
	}

	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (EduEnum edu : EduEnum.values()) {
			// Leaves out DEFAULT, so the list has six entries with keys 1 to 6 in declaration
			// order.
			if (edu != DEFAULT) {
				selectors.add(new SelectorDo(edu.key, edu.value));
			}
		}
		return selectors;
	}

	/**
	 * 含 DEFAULT（不限），用于择偶与搜索条件；index 不使用
	 */
	public List<SelectorDo> getSelectors(int index) {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (EduEnum edu : EduEnum.values()) {
			// Keeps DEFAULT first, giving seven entries with keys 0 to 6.
			selectors.add(new SelectorDo(edu.key, edu.value));
		}
		return selectors;
	}
}
