package com.eltavo.pay.sdk.utils.threadpool;

/**
 * 工作者线程
 * 
 * @see Task
 */
public class WorkerThread extends Thread {

    /**
     * 事件监听器
     */
    private WorkerListener listener;

    /**
     * 任务实项
     */
    private Task task;

    /**
     * 任务执行参数
     *
     * @see Task#execute(Object...) Task.execute(Object...)
     */
    private Object[] args;

    /**
     * 当前线程状态：
     * <li><code>{@link ThreadPoolManager#STATE_IDLE ThreadPoolManager.STATE_IDLE}</code> - 空闲状态</li>
     * <li><code>{@link ThreadPoolManager#STATE_RUNNING ThreadPoolManager.STATE_RUNNING}</code> - 运行状态</li>
     * <li><code>{@link ThreadPoolManager#STATE_STOPPED ThreadPoolManager.STATE_STOPPED}</code> - 退出状态</li>
     */
    private int state;

    /**
     * 最后一次执行任务的结束时间(System.currentTimeMillis())
     */
    private long lastActiveTime;

    /**
     * 构造新的实例
     * 
     * @param listener
     *            事件侦听器
     */
    protected WorkerThread(WorkerListener listener) {
        this.listener = listener;
    }

    /**
     * 主线程体，监视任务队列，当有任务添加时，将执行以下逻辑：
     * <ol>
     * <li>执行任务，并获取返回结果</li>
     * <li>调用{@link Task#onResult(Object, WorkerThread)}Task.onResult(Object,
     * WorkerThread)}，将结果、以及本线程引用以参数形式传回</li>
     * <li>调用事件侦听器对象的{@link WorkerListener#onStateChanged(WorkerThread, int)
     * WorkerListener.onStateChanged( WorkerThread, int)}方法，向其传回完成事件
     * {@link ThreadPoolManager#EVENT_TASK_DONE ThreadPoolManager.EVENT_TASK_DONE}以及本线程引用</li>
     * </ol>
     * 
     * 当有主动停止本线程请求时，将执行以下逻辑：
     * <ol>
     * <li>调用事件侦听器对象的{@link WorkerListener#onStateChanged(WorkerThread, int)
     * WorkerListener.onStateChanged( WorkerThread, int)}方法，向其传回事件
     * {@link ThreadPoolManager#EVENT_THREAD_EXIT ThreadPoolManager.EVENT_THREAD_EXIT}以及本线程引用</li>
     * </ol>
     */
    @Override
    public void run() {
        // A stop request only takes effect after the current task and its onResult call have
        // returned.
        while (state != ThreadPoolManager.STATE_STOPPED) {
            if (task != null) {
                Object result = task.execute(args);

                task.onResult(result, this);
                lastActiveTime = System.currentTimeMillis();
                // The pool's handler either hands this worker the next pending task or clears it
                // with assignTask(null); if neither happened, the loop would run the same task
                // again.
                listener.onStateChanged(this, ThreadPoolManager.EVENT_TASK_DONE);
            } else {
                synchronized (this) {
                    try {
                        // Idle is set only here, with the task already null, just before waiting;
                        // findIdleWorker needs both conditions. Checked again under the lock, since
                        // assignTask and stopThread notify under it.
                        if (task == null && state != ThreadPoolManager.STATE_STOPPED) {
                            state = ThreadPoolManager.STATE_IDLE;
                            this.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Sent once after the loop ends; the pool drops this worker from its list on this event.
        listener.onStateChanged(this, ThreadPoolManager.EVENT_THREAD_EXIT);
    }

    /**
     * These notify helpers do nothing once the task has been cleared.
     */
    public void notifyStart(){
        if (task != null) {
            task.onStart(this.getName());
        }
    }

    public void notifySuccess(){
        if (task != null) {
            task.onSuccess(this.getName());
        }
    }

    public void notifyFinish(){
        if (task != null) {
            task.onFinish(this.getName());
        }
    }

    /**
     * 停止本线程
     */
    public void stopThread() {
        // State is written before notify so the woken loop sees STATE_STOPPED and exits instead of
        // waiting again.
        state = ThreadPoolManager.STATE_STOPPED;
        synchronized (this) {
            this.notify();
        }
    }

    // =========================== getter & setter methods bellow
    protected int getWorkerState() {
        return state;
    }

    protected void setState(int state) {
        this.state = state;
    }

    protected long getLastActiveTime() {
        return lastActiveTime;
    }

    public Task getTask() {
        return task;
    }

    /**
     * A null task neither changes state nor wakes the thread; the run loop then marks itself idle
     * and waits.
     */
    protected void assignTask(Task task, Object... args) {
        this.task = task;
        this.args = args;
        if (this.task != null) {
            state = ThreadPoolManager.STATE_RUNNING;

            synchronized (this) {
                this.notify();
            }
        }
    }


}
