/*
 * AsyncTask that runs a LoaderCallback's hooks: onStart before, runInBackground on the worker
 * thread, and onFinish after. The task result is always null, and with a null callback every step
 * does nothing.
 */
package com.eltavo.pay.sdk.loaders;

import android.os.AsyncTask;

public class LoaderTask extends AsyncTask<Void, Void, Object> {

	private LoaderCallback listener;

	public LoaderTask(LoaderCallback delegate) {

		setListener(delegate);
	}

	@Override
	protected Object doInBackground(Void... params) {
		return runTask(params);
	}

	/**
	 * Protected so subclasses can replace the background step; this version always returns null.
	 */
	protected Object runTask(Void... params) {
		if (listener != null) {
			listener.runInBackground();
		}
		return null;
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (listener != null) {

			listener.onFinish();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (listener != null) {
			listener.onStart();
		}
	}

	public void setListener(LoaderCallback listener) {
		this.listener = listener;
	}
}
