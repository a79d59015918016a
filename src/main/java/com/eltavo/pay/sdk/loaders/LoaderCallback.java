/*
 * Hooks LoaderTask calls in the order onStart, runInBackground, onFinish.
 */
package com.eltavo.pay.sdk.loaders;

public interface LoaderCallback {
	/**
	 * 运行再子线程
	 */
	public void runInBackground();

	/**
	 * 当运行结束的时候，运行在主UI线程
	 */
	public void onFinish();

	/**
	 * 当开始执行的时候，运行在主UI线程
	 */
	public void onStart();
}
