/*
 * Static entry point of the payment SDK, holding the context and the init and recharge listeners
 * that other classes read. init reports success at once when a stored account has a positive app
 * id, and otherwise starts a loader. pay validates its parameters and runs PaymentTask;
 * startRechargeActivity opens RechargeActivity with the url and params extras that its onCreate
 * reads.
 */
package com.eltavo.pay.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltavo.pay.sdk.entity.AppInfo;
import com.eltavo.pay.sdk.entity.PayParams;
import com.eltavo.pay.sdk.listener.ZYInitListener;
import com.eltavo.pay.sdk.listener.ZYRechargeListener;
import com.eltavo.pay.sdk.loaders.LoaderManager;
import com.eltavo.pay.sdk.utils.LogUtils;

import java.io.File;

public class ZYGameManager {

	private static Context cachedContext;
	private static FragmentActivity fragmentActivity;
	private static ZYRechargeListener rechargeListener;
	private static ZYInitListener initListener;
	protected static boolean sdkReady;
	public static Context appContext;
	
	private static String appId = "YOUR_APP_ID";
	

	public static void init(Context context, ZYInitListener listener) {
		initListener = listener;
		cachedContext = context;
		File file = new File(SdkConfig.SDK_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}

		if (!hasAccount()) {
			LoaderManager.getInstance().load(null, false, new Object[0]);
		} else {
			ZYInitListener iniListener = getInitListener();
			if (null != iniListener) {
				iniListener.iniSuccess();
			}
		}
	}

	public static boolean hasAccount() {
		return currentAccount() != null && currentAccount().getAppId() > 0;
	}

	public static AppInfo currentAccount() {
		return SdkConfig.getInstance().getAppInfo();
	}

	/**
	 * Prefers the context given to init; before init, it falls back to the application context of
	 * the public appContext field, and returns null if neither is set.
	 */
	public static Context getAppContext() {
		if (null == cachedContext && null != appContext) {
			cachedContext = appContext.getApplicationContext();
		}
		return cachedContext;
	}

	public static void pay(PayParams params, Context context,
			ZYRechargeListener listener) {

		if (context instanceof FragmentActivity) {
			fragmentActivity = (FragmentActivity) context;
		}

		// The listener is replaced even when the parameters then fail validation.
		rechargeListener = listener;

		// For example, an empty props name or an amount of 0 shows the error toast and starts no
		// task.
		boolean isEmpty = TextUtils.isEmpty(params.getOrderId())
				|| TextUtils.isEmpty(params.getPropsName())
				|| params.getAmount() <= 0;

		LogUtils.debug("ZYGameManager", "isEmpty--" + isEmpty);
		if (isEmpty) {

			Toast.makeText(context, "The parameters of payment is not correct",
					Toast.LENGTH_LONG).show();

		} else {

			AsyncTask task = new PaymentTask(context, params);
			// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the pool executor
			// lets this task run alongside others.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				task.execute(new Void[0]);
			}
		}
	}

	static FragmentActivity getFragmentActivity() {
		return fragmentActivity;
	}

	static void startRechargeActivity(PayParams params, String url,
			Context context) {

		Intent intent = new Intent(context, RechargeActivity.class);
		Bundle bundle = new Bundle();
		// With CLEAR_TOP, if a RechargeActivity is already in the task, the activities above it
		// are closed instead of stacking a second payment page.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("url", url);
		bundle.putSerializable("params", params);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	public static ZYRechargeListener getRechargeListener() {
		return rechargeListener;
	}

	public static ZYInitListener getInitListener() {
		return initListener;
	}
}
