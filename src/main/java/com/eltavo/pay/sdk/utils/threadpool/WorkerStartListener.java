package com.eltavo.pay.sdk.utils.threadpool;

/**
 * 工作者线程启动侦听器接口
 */
public interface WorkerStartListener {
	/**
	 * 任务分配至工作者线程时的响应方法
	 * 
	 * @param worker
	 *            工作者线程
	 */
	public void onThreadAssigned(WorkerThread worker);
}
