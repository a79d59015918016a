/*
 * Thin wrappers over JSONObject's opt methods that give back the caller's default instead of
 * throwing when a key is absent.
 */
package com.eltavo.pay.sdk.utils;

import org.json.JSONObject;

/**
 * JSON取值工具，键不存在或类型不符时返回默认值
 */
public class JsonUtils {

	public static int getInt(JSONObject json, String key, int defaultValue) {
		return json.optInt(key, defaultValue);
	}

	public static String getString(JSONObject json, String key, String defaultValue) {
		return json.optString(key, defaultValue);
	}

	public static float getFloat(JSONObject json, String key, float defaultValue) {
		// optDouble's result is narrowed to float, so any precision beyond float's is lost.
		return (float) json.optDouble(key, defaultValue);
	}
}
