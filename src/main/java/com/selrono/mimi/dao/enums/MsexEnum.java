/*
 * Maps answer codes 0 to 3 to labels and exposes them as selector options. getMsex turns a stored
 * code back into a constant and falls back to DEFAULT for null or unknown keys.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum MsexEnum implements ISelector {

	DEFAULT(0, "不想填写"), A(1, "能"), B(2, "不能"), C(3, "看情况"),;

	public Integer key;
	public String value;

	MsexEnum(Integer k, String v) {
		this.key = k;
		this.value = v;
	}

	public static MsexEnum getMsex(Integer key) {
		if (key != null) {
			for (MsexEnum me : MsexEnum.values()) {
				if (me.key.equals(key)) {
					return me;
				}
			}
			return DEFAULT;
		}
		return DEFAULT;
	}

	public boolean isUndefine(Integer key) {
		return (key == null || key == 0);
	}

	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (MsexEnum edu : MsexEnum.values()) {
			if (edu != DEFAULT) {
				selectors.add(new SelectorDo(edu.key, edu.value));
			}
		}
		return selectors;
	}

}
