/*
 * Task base that leaves execute abstract and makes every callback a no-op, so subclasses override
 * only the hooks they need.
 */
package com.eltavo.pay.sdk.utils.threadpool;

/**
 * 抽象任务
 */
public abstract class AbstractTask implements Task {

    @Override
    public abstract Object execute(Object... args);

    /**
     * Runs on the worker thread right after execute returns, before the pool hands that worker its
     * next task.
     */
    @Override
    public void onResult(Object result, WorkerThread worker) {
    }

    @Override
    public void onStart(String name) { }

    @Override
    public void onFinish(String name) {
    }

    @Override
    public void onSuccess(String name) {
    }
}
