/*
 * Steps DelegatingLoader forwards: setup, a background job returning a result, cancellation and
 * completion.
 */
package com.eltavo.pay.sdk.loaders;

public interface LoaderDelegate {
	void onPreExecute();

	Object doInBackground(Object... args);

	void onCancelled(String s);

	void onPostExecute(String s, Object o);
}
