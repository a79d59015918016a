/*
 * Static helpers that read device identifiers and the app version from Android system services,
 * and that build random strings and numbers. The IMEI and IMSI getters both fall back to
 * getMacAddress when the telephony value is missing or its read throws. Callers therefore get the
 * colon-free MAC, or an empty string, instead of null. Failures are printed and swallowed rather
 * than thrown.
 */
package com.eltavo.pay.sdk.server;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

/**
 * 设备说明信息
 */
public class DeviceInfo {
    /**
     * 获取IMEI，通信设备识别码
     * @param context Application Context
     * @return IMEI
     */
    public static String getDeviceImei(Context context) {
        String deviceId = null;
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null device id makes toLowerCase throw; the catch leaves deviceId null, so the MAC
            // fallback below takes over.
            deviceId = telManager.getDeviceId().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getMacAddress(context);
        }

        return deviceId;
    }
    
    /**
     * 获取IMSI，国际移动用户识别码
     * @param context Application Context
     * @return IMSI
     */
    public static String getImsi(Context context) {  
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        try {
            imsi = telManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(imsi)) {
        	imsi = getMacAddress(context);
        }

        return imsi;
    }
    
    /**
     * 获取当前应用程序的版本号
     * @param context Application Context
     * @return 版本号
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // Returns the versionName from the app's own package info; on any exception the empty
            // string set above is returned.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取本地Mac地址
     * @param context Application Context
     * @return 设备MAC地址
     */
    public static String getMacAddress(Context context) {
        StringBuffer sb = new StringBuffer(15);

        WifiManager am = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = am.getConnectionInfo();
        if (info != null) {
            String address = info.getMacAddress();
            // Strips the separators, e.g. "01:23:45:67:89:ab" becomes "0123456789ab"; with no
            // connection info or no address the result is an empty string.
            if (!TextUtils.isEmpty(address)) {
                String[] eles = address.split(":");
                for (int i = 0; i < eles.length; i++) {
                    sb.append(eles[i]);
                }
            }
        }

        return sb.toString();
    }
    
    /**
     * 获取字母数字随机字符串
     * @param acctualLength 长度
     * @return 字母数字随机串
     */
    public static String randomAlphanumeric(final int acctualLength) {
    	StringBuffer sb = new StringBuffer();
        String repository = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random rand = new Random();
        int length = repository.length();
        // Each character is drawn independently from 26 uppercase letters and 10 digits; a length
        // of zero or less yields an empty string.
        for (int i = 0; i < acctualLength; i++) {
            int idx = rand.nextInt(length);
            sb.append(repository.substring(idx, idx + 1));
        }
        return sb.toString();
    }

    /**
     * 获取随机数字符
     * @param acctualLength 长度
     * @return 随机数字符
     */
    public static String randomDigits(final int acctualLength) {
    	StringBuffer sb = new StringBuffer();
        String repository = "0123456789";
        Random rand = new Random();
        int length = repository.length();
        // Same scheme as randomAlphanumeric but over the ten digits only, so leading zeros are
        // possible.
        for (int i = 0; i < acctualLength; i++) {
            int idx = rand.nextInt(length);
            sb.append(repository.substring(idx, idx + 1));
        }
        return sb.toString();
    }

    /**
     * 获取随机short值
     * @return 随机short值
     */
    public static short randomShort() {
        double rand = Math.random();
        // Math.random is below 1, so v ranges from 0 to 32766 and never goes negative; e.g. rand
        // 0.5 gives 16383.
        int v = (int)(32767 * rand);
        return (short)v;
    }
}
