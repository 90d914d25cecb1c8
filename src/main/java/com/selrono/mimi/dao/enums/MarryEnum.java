/*
 * Maps marital-status codes to display labels and builds selector options from them. Both the
 * lookup and the selector builders scan values() in declaration order, so options come out in key
 * order.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚否
 */
public enum MarryEnum implements ISelector {

	DEFAULT(0, "不限"), A(1, "未婚"), B(2, "离异"), C(3, "丧偶"),;

	public Integer key;
	public String value;

	MarryEnum(Integer k, String v) {
		this.key = k;
		this.value = v;
	}

	/**
	 * A null or unmatched key falls back to DEFAULT, so the result is never null. For example, 2
	 * gives B and 9 gives DEFAULT.
	 */
	public static MarryEnum getMarry(Integer key) {
		if (key != null) {
			for (MarryEnum me : MarryEnum.values()) {
				if (me.key.equals(key)) {
					return me;
				}
			}
			return DEFAULT;
		}
		return DEFAULT;
	}

	public static boolean isUndefine(Integer key) {
		return (key == null || key == 0);
	}

	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (MarryEnum edu : MarryEnum.values()) {
			if (edu != DEFAULT) {
				selectors.add(new SelectorDo(edu.key, edu.value));
			}
		}

		return selectors;
	}

	/**
	 * Unlike getSelectors(), this list keeps DEFAULT (key 0) as its first entry.
	 */
	public List<SelectorDo> getSelectors(int index) {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (MarryEnum edu : MarryEnum.values()) {
			selectors.add(new SelectorDo(edu.key, edu.value));
		}

		return selectors;
	}

}
