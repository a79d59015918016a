/*
 * Checks ThreadPoolManager's queueing with a maximum of two workers. Tasks beyond that maximum are
 * queued by name, a queued task can be removed, queued tasks run as workers free up, and shutdown
 * drops the queue and ends the workers. Every HeldTask blocks on one shared latch, so the test
 * decides when all running tasks may finish. setUp and tearDown null the static dispatcher, so
 * each test gets a new pool.
 */
package com.eltavo.pay.sdk.utils.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eltavo.pay.sdk.SdkTestState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManagerTest {
	private ThreadPoolManager pool;
	/**
	 * Shared by every HeldTask, so a single countDown lets them all finish.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Synchronized because worker threads add to it concurrently.
	 */
	private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

	/** Records the thread it ran on, then waits for the test's release. */
	private class HeldTask extends AbstractTask {
		/**
		 * Counted down once execute gets past its wait, which shows the test that this task really
		 * ran.
		 */
		final CountDownLatch done = new CountDownLatch(1);

		@Override
		public Object execute(Object... args) {
			// args[0] is the value passed after the task to pool.execute, so task c records
			// something like worker-name:3.
			ran.add(Thread.currentThread().getName() + ":" + args[0]);
			try {
				// Capped at five seconds, so a test that never releases still ends.
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			done.countDown();
			return null;
		}
	}

	@Before
	public void setUp() throws Exception {
		SdkTestState.setStatic(ThreadPoolManager.class, "dispatcher", null);
		pool = ThreadPoolManager.getInstance();
		pool.setMaxSize(2);
	}

	@After
	public void tearDown() throws Exception {
		// Releases first so that held workers can finish before shutdown.
		release.countDown();
		pool.shutdown();
		SdkTestState.setStatic(ThreadPoolManager.class, "dispatcher", null);
	}

	/**
	 * Polls for up to five seconds until the worker has no task and reports STATE_IDLE; it does
	 * not fail on timeout, and the later assertions catch that case.
	 */
	private static void awaitIdle(WorkerThread worker) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while ((worker.getTask() != null || worker.getWorkerState() != ThreadPoolManager.STATE_IDLE)
				&& System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
	}

	@Test
	public void tasksPastTheMaximumQueueAndRunAsWorkersFreeUp() throws Exception {
		HeldTask a = new HeldTask(), b = new HeldTask(), c = new HeldTask(), d = new HeldTask();
		WorkerThread first = pool.execute("a", a, 1);
		WorkerThread second = pool.execute("b", b, 2);
		assertNotNull(first);
		assertNotNull(second);
		// With both workers busy, execute returns null and the task waits in the queue.
		assertNull(pool.execute("c", c, 3));
		assertNull(pool.execute("d", d, 4));
		assertNotNull(pool.findPendingTask("c"));

		pool.removePendingTask("d");
		assertNull(pool.findPendingTask("d"));
		assertNotNull(pool.findPendingTask("c"));

		release.countDown();
		assertTrue(c.done.await(5, TimeUnit.SECONDS));
		assertTrue(ran.contains("c:3"));
		// d was removed from the queue, so it never runs.
		assertFalse(d.done.await(100, TimeUnit.MILLISECONDS));

		// at the maximum, a new task goes to an idle worker rather than the queue
		awaitIdle(first);
		awaitIdle(second);
		HeldTask e = new HeldTask();
		// With the pool at its maximum and both workers idle, execute returns one of them.
		WorkerThread worker = pool.execute("e", e, 5);
		assertTrue(worker == first || worker == second);
		assertTrue(e.done.await(5, TimeUnit.SECONDS));
		assertTrue(ran.contains("e:5"));
	}

	@Test
	public void shutdownEndsTheWorkersAndDropsThePendingTasks() throws Exception {
		HeldTask a = new HeldTask(), b = new HeldTask(), c = new HeldTask();
		WorkerThread first = pool.execute("a", a, 1);
		WorkerThread second = pool.execute("b", b, 2);
		pool.execute("c", c, 3);

		pool.shutdown();
		// shutdown has emptied the queue, so c is gone.
		assertNull(pool.findPendingTask("c"));
		release.countDown();
		first.join(5000);
		second.join(5000);
		assertFalse(first.isAlive() || second.isAlive());
		// Only a and b ran; c was dropped before any worker could take it.
		assertEquals(2, ran.size());
	}
}
