package com.eltavo.pay.sdk;

import android.content.Context;

import com.eltavo.pay.sdk.utils.NetworkUtils;

import java.util.Locale;

public final class DeviceInfo {

	private static DeviceInfo instance;

	public static synchronized DeviceInfo getInstance() {

		if (instance == null) {
			instance = new DeviceInfo();
		}

		return instance;
	}

	private String deviceId;

	private String appVersion;

	private String country;

	private String language;

	private DeviceInfo() {
		loadDeviceInfo();
	}

	private void loadDeviceInfo() {
		Context context = ZYGameManager.getAppContext();
		deviceId = com.eltavo.pay.sdk.server.DeviceInfo
				.getDeviceImei(context);
		appVersion = com.eltavo.pay.sdk.server.DeviceInfo.getImsi(context);

		country = Locale.getDefault().getCountry();
		language = Locale.getDefault().getLanguage();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getCountry2() {
		return country;
	}

	public String getLanguage2() {
		return language;
	}

	public int getNetworkType() {
		return NetworkUtils.getNetworkType(ZYGameManager.getAppContext());
	}
}
