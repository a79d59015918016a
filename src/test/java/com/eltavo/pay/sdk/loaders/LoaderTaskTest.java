/*
 * Checks that LoaderTask calls onStart, runInBackground and onFinish in that order, with only
 * runInBackground off the main thread. Each callback records its name together with whether it ran
 * on the main looper.
 */
package com.eltavo.pay.sdk.loaders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoaderTaskTest {

	@Test
	public void callbacksComeInOrderWithTheWorkOffTheMainThread() throws Exception {
		// Synchronized because runInBackground adds from a worker thread while the other callbacks
		// add on the main thread.
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		new LoaderTask(new LoaderCallback() {

			@Override
			public void onStart() {
				calls.add("onStart " + (Looper.myLooper() == Looper.getMainLooper()));
			}

			@Override
			public void runInBackground() {
				calls.add("runInBackground " + (Looper.myLooper() == Looper.getMainLooper()));
			}

			@Override
			public void onFinish() {
				calls.add("onFinish " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		}).execute();

		// Idles the main looper until all three calls arrive, for at most five seconds, so that
		// work posted to it, such as onFinish, gets to run.
		long end = System.currentTimeMillis() + 5000;
		while (calls.size() < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(Arrays.asList("onStart true", "runInBackground false", "onFinish true"), calls);
	}
}
