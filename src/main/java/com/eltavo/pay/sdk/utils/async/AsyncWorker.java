/*
 * Runs one named job on the SDK's ThreadPoolManager and reports through overridable hooks.
 * onCancelled and onPreExecute run on the calling thread, doInBackground runs on a pool thread,
 * and onPostExecute is posted to the main looper. The name is how replace finds an earlier job
 * still waiting in the pool's queue.
 */
package com.eltavo.pay.sdk.utils.async;

import android.os.Handler;
import android.os.Looper;

import com.eltavo.pay.sdk.utils.threadpool.AbstractTask;
import com.eltavo.pay.sdk.utils.threadpool.ThreadPoolManager;
import com.eltavo.pay.sdk.utils.threadpool.WorkerThread;

/**
 * 异步加载器：onPreExecute在调用线程执行，doInBackground在SDK线程池中执行，
 * onPostExecute在主线程执行
 */
public abstract class AsyncWorker {

	/**
	 * 开始加载
	 * 
	 * @param name
	 *            加载任务的名称
	 * @param replace
	 *            是否取消同名的等待任务(取消时回调onCancelled)
	 * @param args
	 *            doInBackground的参数
	 */
	public void load(final String name, boolean replace, Object... args) {
		ThreadPoolManager pool = ThreadPoolManager.getInstance();
		// Only a queued job is looked up and removed here; this call does not touch a running one.
		if (replace && pool.findPendingTask(name) != null) {
			pool.removePendingTask(name);
			onCancelled(name);
		}
		onPreExecute();
		// Bound to the main looper, so onPostExecute runs on the main thread whatever thread calls
		// onResult.
		final Handler handler = new Handler(Looper.getMainLooper());
		pool.execute(name, new AbstractTask() {

			@Override
			public Object execute(Object... params) {
				return doInBackground(params);
			}

			@Override
			public void onResult(final Object result, WorkerThread worker) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						onPostExecute(name, result);
					}
				});
			}
		}, args);
	}

	public void onPreExecute() {
	}

	public abstract Object doInBackground(Object... args);

	public void onPostExecute(String name, Object result) {
	}

	public void onCancelled(String name) {
	}
}
