package com.eltavo.pay.sdk.utils.threadpool;

import android.util.Log;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 线程池管理器
 * 
 * @see WorkerThread
 * @see Task
 * @see #configure(int, int) ThreadPoolManager.configure(int, int)
 * @see #init(int, int, int) ThreadPoolManager.init(int, int, int)
 */
public class ThreadPoolManager {

	/**
	 * 对象自身的单例
	 */
	private static ThreadPoolManager dispatcher = null;

	/**
	 * 核心线程数：管理器在初始化时将创建指定数量的工作者线程，分配任务时当没有空闲线程可用时动态新创建线程直到达到{@link #maxSize
	 * maxSize}后将所有的任务放入等待队列中，等待执行
	 * 
	 * @see #maxSize
	 */
	private int coreSize;

	/**
	 * 最大线程数：管理器在分配任务时如果达到或超过该数目，则新任务将被放入等待队列进行
	 * 
	 * @see #setMaxSize(int) ThreadPoolManager.setMaxSize(int)
	 * @see #coreSize
	 */
	private int maxSize;

	/**
	 * 线程最长空闲时间(查找最后一次活跃时间用)
	 */
	private int keepAliveMillis;

	/**
	 * 是否在有线程空闲时自动执行等待队列里的任务
	 */
	private boolean autoRun;

	/**
	 * 线程池列表
	 */
	private LinkedList<WorkerThread> workers;

	/**
	 * 等待队列(FIFO)
	 */
	private LinkedList<PendingTask> pendingTasks;

	/**
	 * 线程启动侦听器列表
	 */
	private LinkedList<WorkerStartListener> startListeners;

	/**
	 * 线程状态改变事件侦听器
	 * 
	 * @see #execute(String, Task, Object...) ThreadPoolManager.execute(String, Task,
	 *      Object...)
	 */
	private WorkerEventRelay workerListener;

	/**
	 * 表示停止状态
	 */
	public static final int STATE_STOPPED = 2;
	/**
	 * 表示正在运行的状态
	 */
	public static final int STATE_RUNNING = 1;
	/**
	 * 表示空闲状态
	 */
	public static final int STATE_IDLE = 0;

	/**
	 * 事件类型：线程池任务完成
	 */
	public static final int EVENT_TASK_DONE = 10;
	/**
	 * 事件类型：线程退出
	 */
	public static final int EVENT_THREAD_EXIT = 11;

	// ======================================================
	// ====================
	// ====>>> 构造及配置方法<<<===========================
	/**
	 * 实例必须使用{@link #getInstance() getInstance()}方法获得<br>
	 * 默认：
	 * <ul>
	 * <li>初始线程数：3</li>
	 * <li>最大线程数：99999</li>
	 * <li>自动执行：是</li>
	 * </ul>
	 * 
	 * @see #getInstance()
	 */
	private ThreadPoolManager() {
		coreSize = 3;
		keepAliveMillis = 3000;
		maxSize = 99999;
		autoRun = true;
		workerListener = new WorkerEventRelay(this);
		workers = new LinkedList<WorkerThread>();
		pendingTasks = new LinkedList<PendingTask>();
		startListeners = new LinkedList<WorkerStartListener>();
	}

	/**
	 * 获取本类实例
	 * 
	 * @return 单例对象
	 */
	public synchronized static ThreadPoolManager getInstance() {
		if (dispatcher == null)
			dispatcher = new ThreadPoolManager();
		return dispatcher;
	}

	/**
	 * 配置内部属性，只可在没有创建线程的情况下执行
	 * 
	 * @param initialSize
	 *            初始线程数
	 * @param keepAlive
	 *            线程最长空闲运行时间
	 */
	public synchronized void configure(int initialSize, int keepAlive) {
		// Integer.MAX_VALUE as the limit means execute keeps creating threads rather than
		// queueing.
		init(initialSize, Integer.MAX_VALUE, keepAlive);
	}

	/**
	 * 配置内部属性，只可在没有创建线程的情况下执行
	 * 
	 * @param initialSize
	 *            初始线程数
	 * @param maxSize
	 *            最大线程数
	 * @param keepAlive
	 *            线程最长空闲运行时间
	 */
	public synchronized void init(int initialSize, int maxSize, int keepAlive) {
		// Only takes effect while the pool has no workers; otherwise the whole call is ignored.
		if (workers.size() == 0) {
			this.maxSize = maxSize;

			if (initialSize > 0)
				coreSize = initialSize;

			// The core count is clamped to the maximum, e.g. init(5, 2, 0) starts 2 threads and
			// keeps the 3000 ms idle limit.
			if (coreSize > this.maxSize)
				coreSize = this.maxSize;

			if (keepAlive > 0)
				keepAliveMillis = keepAlive;

			// Core threads start without a task and go straight to waiting as idle.
			for (int i = 0; i < coreSize; i++) {
				WorkerThread worker = new WorkerThread(workerListener);
				workers.add(worker);
				worker.start();
			}
		}
	}

	/**
	 * 添加工作者线程启动事件的侦听器对象
	 * 
	 * @param listener
	 *            线程启动事件侦听器
	 */
	public void addStartListener(WorkerStartListener listener) {
		// Adding the same listener twice is ignored.
		if (listener != null)
			if (startListeners.indexOf(listener) == -1)
				startListeners.add(listener);
	}

	/**
	 * 设置最大线程数<br>
	 * 当线程数达到该上线后，新任务将被放入等待队列<br>
	 * 该值小于1时，将取默认值99999
	 * 
	 * @param maxSize
	 *            最大线程数
	 */
	public void setMaxSize(int maxSize) {
		// Zero or negative values fall back to 99999.
		this.maxSize = maxSize < 1 ? 99999 : maxSize;
	}

	/**
	 * 指定是否在有线程空闲时自动执行等待队列里的任务
	 * 
	 * @param auto
	 *            true(默认) - 有空闲线程时自动执行<br>
	 *            false - 不自动执行等待队列里的任务
	 */
	public void setAutoRun(boolean auto) {
		this.autoRun = auto;
	}

	// ======================================================
	// ====================
	// ======>>>任务处理相关方法<<<===========================

	/**
	 * 根据名称获取指定的等待任务
	 * 
	 * @param name
	 *            等待任务的标识名称
	 * @return 等待任务，如果没有对应的任务则返回null
	 */
	public PendingTask findPendingTask(String name) {
		if (name != null)
			for (Iterator<PendingTask> it = pendingTasks.iterator(); it.hasNext();) {
				PendingTask pendingTask = it.next();
				if (pendingTask.name.equals(name))
					return pendingTask;
			}

		return null;
	}

	/**
	 * 删除指定的等待任务
	 * 
	 * @param name
	 *            等待任务的标识名称
	 */
	public void removePendingTask(String name) {
		// Removes only the first task with this name; the loop breaks right after removing so
		// iteration does not continue over the changed list.
		synchronized (lockObject) {
			for (PendingTask pendingTask : pendingTasks) {
				if (pendingTask
						.name.equals(name)) {
					pendingTasks.remove(pendingTask);
					break;
				}
			}

		}
	}

	/**
	 * 清空等待任务队列
	 */
	public void clearPendingTasks() {
		synchronized (lockObject) {
			pendingTasks.clear();
		}
	}

	/**
	 * 添加并执行新的任务<br>
	 * 如果当前的工作者线程不足{@link #maxSize maxSize}时，且没有空闲线程可用，将动态创建新的工作者线程<br>
	 * 当任务数超过预定义的数目时，任务将被放入等待队列，等待执行
	 * 
	 * @param name
	 *            任务名称：将赋值给每个工作线程，等待任务以该值为主键（没有任务时可以为空）
	 * @param task
	 *            要执行的任务
	 * @param args
	 *            任务执行的参数
	 * @return 被分配任务执行的工作者线程，如果需要放入等待队列则返回null
	 */
	public synchronized WorkerThread execute(String name, Task task,
			Object... args) {
		if (task == null)
			// ERROR: 空任务对象
			throw new IllegalArgumentException(

						"任务不能为null"

			);

		try {
			Thread.sleep(1l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		WorkerThread worker = findIdleWorker();

		// 有空闲线程，或不大于最大线程数
		if (worker != null || workers.size() < maxSize) {
			// 没有空闲线程可用时新建
			if (worker == null) {
				worker = new WorkerThread(workerListener);
				workers.add(worker);
				// 如果没有指定线程名，则用其hashCode做名字
				worker.setName(name == null ? String.valueOf(worker.hashCode())
						: name);
				// The task is assigned before start, so the new thread's first loop pass runs it
				// instead of idling.
				worker.assignTask(task, args);
				worker.start();
			} else {
				// Renaming a reused worker makes the task name the thread name passed to the Task
				// callbacks.
				worker.setName(name == null ? String.valueOf(worker.hashCode())
						: name);
				worker.assignTask(task, args);
			}
		}
		// 已经达到最大线程数，则将新任务放入等待队列
		else {
			// Queued tasks are started by handleWorkerEvent when a worker finishes; the null
			// return tells the caller the task was queued.
			PendingTask pendingTask = new PendingTask(this,task, args);
			// 如果没有指定名称，则用hashCode做名字
			pendingTask.name = name == null ? String.valueOf(pendingTask
					.hashCode()) : name;
			pendingTasks.add(pendingTask);
		}

		return worker;
	}

	/**
	 * 关闭所有线程：如果有任务正在执行，则执行完当前任务后结束<br>
	 * 等待队列里还没有运行的任务将失效
	 */
	public synchronized void shutdown() {
		// Workers are only flagged; each finishes its current task, then reports EVENT_THREAD_EXIT
		// and is removed from the list.
		synchronized (lockObject) {
			for (Iterator<WorkerThread> it = workers.iterator(); it.hasNext();) {
				WorkerThread worker = it.next();
				worker.stopThread();
			}

			pendingTasks.clear();
			startListeners.clear();
		}
	}


	/**
	 * Runs onFinish for each worker's current task on the calling thread; workers whose task is
	 * cleared are skipped.
	 */
	public void finishThreads(WorkerThread... workers){
		for (WorkerThread w:
		workers) {
			w.notifyFinish();
		}
	}


	// ======================================================
	// ====================
	// ======>>>私有通用方法<<<=====================

	/**
	 * 查找空闲的线程
	 * 
	 * @return 来自工作者线程池的一个空闲工作者线程
	 */
	private WorkerThread findIdleWorker() {
		WorkerThread worker = null;
		for (Iterator<WorkerThread> it = workers.iterator(); it.hasNext();) {
			worker = it.next();
			// A worker whose task was just cleared stays STATE_RUNNING until its loop reaches
			// wait, so it is not picked before then.
			if (worker.getTask() == null && worker.getWorkerState() == STATE_IDLE)
				return worker;
		}

		return null;
	}

	/**
	 * 线程池事件中转器用方法处理线程池事件
	 * 
	 * @param worker
	 *            事件发生的线程对象
	 * @param event
	 *            事件类型
	 */
	void handleWorkerEvent(WorkerThread worker, int event) {
		// Runs on the worker thread that raised the event, after its task has returned.
		synchronized (lockObject) {
			// 如果是线程退出事件，先处理
			if (event == EVENT_THREAD_EXIT)
				workers.remove(worker);

			// 如果线程超过初始值
			if (workers.size() > coreSize) {
				// Scans from the tail down to index 1, so the first worker in the list is not
				// stopped here.
				for (int i = workers.size() - 1; i > 0; i--) {
					WorkerThread idleWorker = workers.get(i);
					if (idleWorker.getWorkerState() == STATE_IDLE
							&& isIdleTooLong(idleWorker)) {
						idleWorker.stopThread();
						try {
							workers.remove(idleWorker);
						} catch (ConcurrentModificationException e) {
							Log.e(getClass().getName(),e.getMessage());
						}
					}

					// 以免全部退出
					if (workers.size() <= coreSize)
						break;
				}
			}

			// 等待队列由大于0的情况下则执行新的任务
			if (pendingTasks.size() > 0 && autoRun) {
				// FIFO: the oldest queued task goes to the worker that just finished; start
				// listeners are notified only on this path.
				PendingTask pendingTask = pendingTasks.remove(0);
				worker.setName(pendingTask.name);
				worker.assignTask(pendingTask.task, pendingTask.args);
				for (Iterator<WorkerStartListener> it = startListeners.iterator(); it.hasNext();) {
					WorkerStartListener listener = it
							.next();
					listener.onThreadAssigned(worker);
				}
			}
			// 否则将当前线程设为空闲
            else {
				// Clearing the task lets the worker's loop fall into wait instead of rerunning the
				// finished task.
				worker.assignTask(null);
			}
		}
	}

	/**
	 * 判断线程最后一次任务是否超过了空闲时间，即需要停止
	 * 
	 * @param worker
	 *            需要判断的线程
	 * @return 该线程最后一个任务是否超过了空闲时间
	 */
	private boolean isIdleTooLong(WorkerThread worker) {
		// E.g. last active at 10000, now 13500, limit 3000: 3500 > 3000, so it counts as idle too
		// long. A worker that has not finished a task has lastActiveTime 0.
		return System.currentTimeMillis() - worker.getLastActiveTime() > keepAliveMillis;
	}

	/**
	 * Guards the worker list and pending queue in handleWorkerEvent, shutdown and the pending-task
	 * removal methods. It is the pool itself, so execute and init, which are synchronized, hold the
	 * same lock.
	 */
	private final Object lockObject = this;
}
