package com.eltavo.pay.sdk.utils.threadpool;

/**
 * 代表等待执行任务的类
 *
 * @see Task
 */
public class PendingTask {
    /**
     * 任务的名称
     */
    public String name;

    /**
     * 任务项
     */
    public Task task;

    /**
     * 任务执行的参数
     *
     * @see Task#execute(Object...) Task.execute(Object...)
     */
    public Object[] args;

    /**
     * 构造新的实例
     *
     * @param pool 等待任务的线程池对象
     * @param task 要等待执行的任务
     * @param args 要等待执行的任务的参数
     */
    public PendingTask(ThreadPoolManager pool, Task task, Object[] args) {
        // handleWorkerEvent reads name, task and args when dequeuing; execute fills in name after
        // construction.
        this.pool = pool;
        this.task = task;
        this.args = args;
    }

    final ThreadPoolManager pool;
}
