/*
 * Runs a job built with AsyncJobBuilder. start hands doAsync to a ThreadUtil background thread.
 * When a result action is set, the result is posted back to the main looper, so onResult can touch
 * views.
 */
package com.selrono.mimi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在后台线程执行 doInBackground，结果交给主线程上的 doWhenFinished
 */
public class AsyncJob<T> {

	private AsyncAction<T> action;
	private AsyncResultAction<T> resultAction;

	public void start() {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				final T result = action.doAsync();
				// Without a result action the background work still runs and its result is
				// dropped.
				if (resultAction != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							resultAction.onResult(result);
						}
					});
				}
			}
		});
	}

	public interface AsyncAction<T> {
		T doAsync();
	}

	public interface AsyncResultAction<T> {
		void onResult(T result);
	}

	public static class AsyncJobBuilder<T> {
		private AsyncAction<T> action;
		private AsyncResultAction<T> resultAction;

		public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
			this.action = action;
			return this;
		}

		public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> resultAction) {
			this.resultAction = resultAction;
			return this;
		}

		public AsyncJob<T> create() {
			// Each create call makes a new job holding the builder's current actions, so one
			// builder can produce several jobs.
			AsyncJob<T> job = new AsyncJob<T>();
			job.action = action;
			job.resultAction = resultAction;
			return job;
		}
	}
}
