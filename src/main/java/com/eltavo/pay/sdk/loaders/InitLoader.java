/*
 * Initializes the SDK. It shows a non-cancelable progress dialog and checks connectivity; if
 * offline it turns mobile data on and waits for a connection, then fetches the server config. The
 * result goes to ZYGameManager's init listener, and mobile data is switched off again if this
 * loader switched it on. A "gprs" flag in the "zy" shared preferences records the switch-on, so
 * the switch-off step in onPostExecute knows to run.
 */
package com.eltavo.pay.sdk.loaders;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.eltavo.pay.sdk.ZYGameManager;
import com.eltavo.pay.sdk.listener.ZYInitListener;
import com.eltavo.pay.sdk.server.ResultCode;
import com.eltavo.pay.sdk.server.ServerApi;
import com.eltavo.pay.sdk.server.response.AppInfoResponse;
import com.eltavo.pay.sdk.utils.LogUtils;
import com.eltavo.pay.sdk.utils.NetworkUtils;

public class InitLoader implements LoaderDelegate {

	ProgressDialog progressDialog = null;
	
	/**
	 * Set in onPreExecute, then read and updated by the polling loop in doInBackground.
	 */
	boolean connected;

	@Override
	public void onPreExecute() {
		
		connected = NetworkUtils.isNetworkConnected(ZYGameManager.getAppContext());
		LogUtils.log("pay", "pay---" + connected);
		// Built on the application context returned by ZYGameManager.
		progressDialog = new ProgressDialog(ZYGameManager.getAppContext());
		progressDialog.setMessage("Initializing, please wait");
		progressDialog.show();
		progressDialog.setCancelable(false);
	}

	@Override
	public Object doInBackground(Object... params) {
		
		if (!connected) {
			// The flag is committed synchronously, before data is enabled, so onPostExecute sees
			// it.
			ZYGameManager.getAppContext().getSharedPreferences("zy", Context.MODE_PRIVATE).edit().putBoolean("gprs", true).commit();
			/* open gprs */
			long start = System.currentTimeMillis();
			NetworkUtils.setMobileDataEnabled(true, (ConnectivityManager) ZYGameManager.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE));
			long end = System.currentTimeMillis();
			try {
				// Polls every 500 ms until connected or until about 20 seconds have passed since
				// just before the enable call. For example, a connection seen at the fourth poll
				// ends the wait after about 2 seconds. An interruption ends the wait early, and
				// the fetch below runs whether or not a connection came up.
				while (!connected && end - start <= 20000L) {
					Thread.sleep(500L);
					connected = NetworkUtils.isNetworkConnected(ZYGameManager.getAppContext());
					end = System.currentTimeMillis();
				}
			} catch (Exception e) {

			}

		}
		return ServerApi.fetchConfig();
	}

	@Override
	public void onPostExecute(String s, Object o) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		final ZYInitListener iniListener = ZYGameManager.getInitListener();
		// A null result reaches neither iniSuccess nor iniFail.
		if (o != null) {
			final AppInfoResponse result = (AppInfoResponse) o;
			if(result.getResultCode()==ResultCode.SUCCESS)
			{
				if(iniListener!=null)
				{
					iniListener.iniSuccess();
				}
				
			}
			else
			{
				LogUtils.log(result.getResultCode().message);
				if(iniListener!=null)
				{
					iniListener.iniFail(result.getResultCode().message);
				}
			}
			
		}
		
		// Runs after success, failure or a null result alike. Data is switched off only when the
		// flag says this loader switched it on, and the flag is then cleared.
		if (ZYGameManager.getAppContext().getSharedPreferences("zy", Context.MODE_PRIVATE).getBoolean("gprs", false)) {
			/* close gprs */
			NetworkUtils.setMobileDataEnabled(false, (ConnectivityManager) ZYGameManager.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE));
			ZYGameManager.getAppContext().getSharedPreferences("zy", Context.MODE_PRIVATE).edit().putBoolean("gprs", false).commit();
		}
		
	}

	@Override
	public void onCancelled(String s) {

	}

}
