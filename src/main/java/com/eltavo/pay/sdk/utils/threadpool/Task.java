package com.eltavo.pay.sdk.utils.threadpool;

/**
 * 任务接口：任务将被分配至工作线程的任务队列中加以执行
 * 
 * @see WorkerThread
 */
public interface Task {
	/**
	 * Invoked through WorkerThread.notifyStart with the worker's thread name, which is the name
	 * given to execute or a hash code.
	 */
	public void onStart(String name);
	/**
	 * 任务执行方法
	 * 
	 * @param args
	 *            {@link ThreadPoolManager#execute(String, Task, Object...)
	 *            ThreadPoolManager.execute(String, Task, Object...)}传入的参数
	 */

	public Object execute(Object... args);

	/**
	 * 任务结束时的响应方法
	 * 
	 * @param result
	 *            处理结果，由{@link #execute(Object...) execute(Object...)}方法产生
	 * @param worker
	 *            执行本任务的工作者线程
	 */
	public void onResult(Object result, WorkerThread worker);


	/**
	 * 任务成功时的回调
	 *
	 * @param name
	 *				  任务名称
	 */
	public void onSuccess(String name);

	/**
	 * Invoked through WorkerThread.notifyFinish, for example from ThreadPoolManager.finishThreads.
	 */
	public void onFinish(String name);
}
