/*
 * Runs one payment submission off the UI thread. onPreExecute records whether the device is
 * connected and shows a progress dialog that cannot be cancelled. runPayment, called by
 * doInBackground, may switch on mobile data and poll for up to about ten seconds before calling
 * ServerApi.submitPayment. handleResult, called by onPostExecute, reads the response field, which
 * carries the server result from the background step to the UI step. The "gprs" flag in the "zy"
 * preferences marks that mobile data was switched on here; on a failed result, handleResult
 * switches data off again and clears the flag.
 */
package com.eltavo.pay.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.eltavo.pay.sdk.entity.PayParams;
import com.eltavo.pay.sdk.listener.ZYRechargeListener;
import com.eltavo.pay.sdk.server.ResultCode;
import com.eltavo.pay.sdk.server.ServerApi;
import com.eltavo.pay.sdk.server.response.TokenResponse;
import com.eltavo.pay.sdk.utils.NetworkUtils;

class PaymentTask extends AsyncTask<Void, Void, Void>
{

	private final PayParams payParams;
	private final Context context;
	ProgressDialog progressDialog = null;
	/**
	 * Set on the UI thread in onPreExecute, then read and updated by runPayment on the background
	 * thread.
	 */
	boolean connected;
	String statusMessage;
	/**
	 * Written by runPayment and read by handleResult, which AsyncTask only runs after
	 * doInBackground has returned.
	 */
	private TokenResponse response;

	PaymentTask(Context context, PayParams payParams)
	{
		this.context = context;
		this.payParams = payParams;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		connected = NetworkUtils.isNetworkConnected(context);

		// The dialog uses ZYGameManager's fragment activity when one exists, and otherwise the
		// context given to the constructor.
		if (ZYGameManager.getFragmentActivity() != null)
		{
			progressDialog = new ProgressDialog(ZYGameManager.getFragmentActivity());
		} else
		{
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setMessage("In the payment，please wait ");
		// Not cancelable, so the dialog stays up until handleResult dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return runPayment(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		handleResult(result);
	}

	protected Void runPayment(Void... params)
	{
		long time1 = 0, time2 = 0;

		if (!connected)
		{

			/* 设置gprs需要被关闭的标识位 */
			context.getSharedPreferences("zy", Context.MODE_PRIVATE).edit().putBoolean("gprs", true).commit();

			time1 = System.currentTimeMillis();

			NetworkUtils.setMobileDataEnabled(true, (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE)));

			time2 = System.currentTimeMillis();

			try
			{
				/* 最多等待10秒直到网络连接 */
				while (!connected && time2 - time1 <= 10000)
				{

					// Checks every 500 ms. time2 is refreshed after each sleep, so the loop ends
					// once a connection appears or more than 10000 ms have passed since time1,
					// which is about 20 checks. An exception such as an interrupt ends the wait
					// early.
					Thread.sleep(500);

					connected = NetworkUtils.isNetworkConnected(context);

					time2 = System.currentTimeMillis();

				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		// Submission goes ahead whether or not a connection appeared during the wait. The third
		// argument is always 0.
		response = ServerApi.submitPayment(payParams.getOrderId(), payParams.getExtraParam(), 0, payParams.getAmount(),
				payParams.getPropsName(), payParams.getmPayType());

		return null;
	}

	protected void handleResult(Void result)
	{
		// handleResult is called from the onPostExecute override, so it calls the AsyncTask base
		// method itself.
		super.onPostExecute(result);

		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}

		// On success, the order parameters and the returned token go to the recharge activity.
		// This branch leaves the "gprs" flag as it is.
		if (response.getResultCode() == ResultCode.SUCCESS)
		{
			ZYGameManager.startRechargeActivity(payParams, response.getToken(), context);
		} else
		{
			ZYRechargeListener listener = ZYGameManager.getRechargeListener();
			// The listener is optional. Mobile data is restored below even when no listener is
			// registered.
			if (listener != null)
			{
				listener.fail(payParams, response.getResultCode().message);
			}

			/* 如果之前数据连接没有开启，则关闭 */
			if (context.getSharedPreferences("zy", Context.MODE_PRIVATE).getBoolean("gprs", false))
			{
				NetworkUtils.setMobileDataEnabled(false, (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE)));
				// Clearing the flag after switching data off stops a later failure from switching
				// it off again.
				context.getSharedPreferences("zy", Context.MODE_PRIVATE).edit().putBoolean("gprs", false).commit();
			}

		}
	}

}
