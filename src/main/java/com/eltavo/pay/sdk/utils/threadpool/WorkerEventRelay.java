package com.eltavo.pay.sdk.utils.threadpool;

/**
 * 线程状态变化事件中转器
 * 
 */
class WorkerEventRelay implements WorkerListener {

	/**
	 * 构造要作为侦听器的外部线程池对象实例
	 * 
	 * @param pool
	 *            侦听该类的线程池对象
	 */
	WorkerEventRelay(ThreadPoolManager pool) {
		this.pool = pool;
	}

	/**
	 * 线程状态改变事件的响应方法
	 *
	 * 监听事件过来后会调用线程池对象的{@link ThreadPoolManager#handleWorkerEvent(WorkerThread, int)
	 * handleWorkerEvent(WorkerThread, int)}方法
	 * 
	 * @param worker
	 *            变更线程状态的工作者线程
	 * @param event
	 *            事件类型：
	 *            {@code ThreadPoolManager.EVENT_TASK_DONE}、
	 *            {@code ThreadPoolManager.EVENT_THREAD_EXIT}
	 */
	@Override
	public void onStateChanged(WorkerThread worker, int event) {
		// Runs on the worker's own thread, so the pool assigns the next pending task there before
		// the worker loops again.
		pool.handleWorkerEvent(worker, event);
	}

	final ThreadPoolManager pool;
}
