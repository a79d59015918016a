/*
 * Adapts an AsyncWorker to a LoaderDelegate. Each lifecycle step is forwarded to the delegate and
 * then to the superclass. Once onCancelled sets the flag, the background and post-execute steps no
 * longer reach the delegate.
 */
package com.eltavo.pay.sdk.loaders;

import com.eltavo.pay.sdk.utils.async.AsyncWorker;

public class DelegatingLoader extends AsyncWorker {
	private LoaderDelegate delegate;

	/**
	 * Volatile so a cancel set on one thread is visible to doInBackground on another.
	 */
	protected volatile boolean cancelled;

	public DelegatingLoader(LoaderDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onPreExecute() {
		delegate.onPreExecute();
		super.onPreExecute();
	}

	@Override
	public Object doInBackground(Object... args) {
		// A cancel before the work starts returns null without calling the delegate.
		if (!cancelled) {
			return delegate.doInBackground(args);
		} else {
			return null;
		}
	}

	@Override
	public void onPostExecute(String s, Object o) {
		if (!cancelled) {
			delegate.onPostExecute(s, o);
		}
		super.onPostExecute(s, o);
	}

	@Override
	public void onCancelled(String s) {
		cancelled = true;
		delegate.onCancelled(s);
		super.onCancelled(s);
	}
}
