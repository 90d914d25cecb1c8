/*
 * Runs background work on one shared cached pool, which reuses idle threads and creates new ones
 * when needed.
 */
package com.selrono.mimi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadUtil {

	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
