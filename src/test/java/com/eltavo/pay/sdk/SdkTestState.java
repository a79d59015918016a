package com.eltavo.pay.sdk;

import org.robolectric.RuntimeEnvironment;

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
