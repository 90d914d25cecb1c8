/*
 * Forwards to java.util.Arrays.asList, which returns a fixed-size list backed by the argument
 * array.
 */
package com.selrono.mimi.util.core;

import java.util.List;

public class Arrays {

	@SafeVarargs
	public static <T> List<T> asList(T... a) {
		return java.util.Arrays.asList(a);
	}
}
