/*
 * Keeps two shared background resources: a fixed pool of 100 threads, to which asyncHandlerPost
 * submits a wrapper holding a Handler and a Runnable, and one HandlerThread that is started on
 * first use to supply a Looper.
 */
package com.selrono.mimi.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncUtil {

	/**
	 * Built when the class loads and shared by all callers; once all 100 threads are busy, further
	 * tasks wait in the pool's queue.
	 */
	private static ExecutorService poolService = Executors
			.newFixedThreadPool(100);

	private static class AsyncHandlerRunnable implements Runnable {
		private Handler handler;
		private Runnable runnable;

		public AsyncHandlerRunnable(Handler handler, Runnable runnable) {
			super();
			this.handler = handler;
			this.runnable = runnable;
		}

		@Override
		public void run() {
		}

	}

	private static ConcurrentHashMap<String, HandlerThread> threadsCache = new ConcurrentHashMap<String, HandlerThread>();

	private static HandlerThread handlerThread = null;

	/**
	 * Creates and starts the thread only while the field is null, so later calls return the same
	 * Looper; start() must come before getLooper(), which waits until the thread's Looper is
	 * ready.
	 */
	public static Looper getLooper(Context context) {
		if (handlerThread == null) {
			handlerThread = new HandlerThread("txHandlerThread");
			handlerThread.start();
		}
		return handlerThread.getLooper();
	}

	/**
	 * handler异步处理
	 */
	public static void asyncHandlerPost(Handler handler, Runnable runnable) {
		poolService.submit(new AsyncHandlerRunnable(handler, runnable));
	}

}
