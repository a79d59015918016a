/*
 * Lazily created singleton that caches the device IMEI and IMSI, plus the default locale's country
 * and language, all read once on first request; network type is queried afresh on every call.
 */
package com.eltavo.pay.sdk;

import android.content.Context;

import com.eltavo.pay.sdk.utils.NetworkUtils;

import java.util.Locale;

public final class DeviceInfo {

	private static DeviceInfo instance;

	/**
	 * Synchronized so concurrent first calls create only one instance; ZYGameManager must already
	 * hold an app context, since construction reads it.
	 */
	public static synchronized DeviceInfo getInstance() {

		if (instance == null) {
			instance = new DeviceInfo();
		}

		return instance;
	}

	private String deviceId;

	private String imsi;

	private String country;

	private String language;

	private DeviceInfo() {
		loadDeviceInfo();
	}

	private void loadDeviceInfo() {
		Context context = ZYGameManager.getAppContext();
		deviceId = com.eltavo.pay.sdk.server.DeviceInfo
				.getDeviceImei(context);
		imsi = com.eltavo.pay.sdk.server.DeviceInfo.getImsi(context);

		country = Locale.getDefault().getCountry();
		language = Locale.getDefault().getLanguage();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getImsi() {
		return imsi;
	}

	public String getCountry() {
		return country;
	}

	public String getLanguage() {
		return language;
	}

	public int getNetworkType() {
		return NetworkUtils.getNetworkType(ZYGameManager.getAppContext());
	}
}
