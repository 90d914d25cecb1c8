/*
 * Null-aware helpers for Integer values and integer lists.
 */
package com.selrono.mimi.util;

import java.util.ArrayList;
import java.util.List;

public class NumericUtil {

	public static boolean equals(Integer a, Integer b) {
		// Two nulls count as equal, and non-null values compare by value rather than by boxed
		// identity.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 单个值转成选中列表；null 为空列表
	 */
	public static List<Integer> intToArray(Integer i) {
		List<Integer> list = new ArrayList<Integer>();
		if (i != null) {
			list.add(i);
		}
		return list;
	}

	public static boolean isNotNullOr0(Number n) {
		// Accepts any Number by comparing its double value, so 0.0 and 0L both count as zero.
		return n != null && n.doubleValue() != 0;
	}

	public static boolean isNullOr0(Integer i) {
		return i == null || i == 0;
	}

	/**
	 * 从列表中删掉值为 i 的元素
	 */
	public static void removeIntFromList(List<Integer> list, int i) {
		// Boxing selects remove(Object), which deletes the first element equal to i; passing a
		// bare int would remove by index instead.
		list.remove(Integer.valueOf(i));
	}
}
