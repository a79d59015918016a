package com.eltavo.pay.sdk.utils.threadpool;

/**
 * 工作线程状态的监听器
 *
 */
public interface WorkerListener {
	/**
	 * 状态变更事件处理方法
	 * 
	 * @param worker
	 *            变更状态的工作者线程
	 * @param event
	 *            事件类型，参看常量值：
	 *            {@code ThreadPoolManager.EVENT_TASK_DONE}、
	 *            {@code ThreadPoolManager.EVENT_THREAD_EXIT}
	 */
	public void onStateChanged(WorkerThread worker, int event);
}
