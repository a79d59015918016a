/*
 * Reads the state of the active network through ConnectivityManager, and can switch mobile data
 * through a hidden method that it reaches by reflection. Both readers share getActiveNetworkInfo,
 * which yields null when the service or an active network is missing.
 */
package com.eltavo.pay.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

/**
 * 网络工具
 */
public class NetworkUtils {

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// An active network that is still connecting counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络的类型(ConnectivityManager.TYPE_*)，无网络时返回-1
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// -1 covers both a missing service and no active network.
		return info == null ? -1 : info.getType();
	}

	/**
	 * 打开或关闭移动数据连接(系统隐藏接口，不支持时不做改变)
	 */
	public static void setMobileDataEnabled(boolean enabled, ConnectivityManager cm) {
		try {
			Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			method.setAccessible(true);
			method.invoke(cm, enabled);
		} catch (Exception e) {
			// Any failure, such as a missing method or a refused call, is only logged.
			LogUtils.logError("NetworkUtils", e.toString());
		}
	}
}
