/*
 * Looks up one key in the app's own manifest meta-data and returns its value as a string, or null.
 */
package com.eltavo.pay.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取应用的MetaData
 */
public class MetaDataReader {

	/**
	 * @return MetaData的字符串值，不存在时返回null
	 */
	public static String readMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data; a non-string value, such
			// as an integer, comes back as its text form.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			if (value != null) {
				return String.valueOf(value);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached on an absent key, a null value or a failed package lookup.
		return null;
	}
}
