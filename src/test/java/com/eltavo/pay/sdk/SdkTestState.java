package com.eltavo.pay.sdk;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The SDK keeps its state in statics, which outlive a test: each test starts from a fresh SDK.
 */
public class SdkTestState {

	public static void reset() throws Exception {
		setStatic(SdkConfig.class, "instance", null);
		setStatic(ZYGameManager.class, "cachedContext", null);
		ZYGameManager.appContext = RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the SDK's progress dialog closes. */
	public static void awaitDialogClosed() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		long end = System.currentTimeMillis() + 10000;
		while (dialog.isShowing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertFalse(dialog.isShowing());
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static Object getStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
