/*
 * Single no-argument callback that LoaderManager runs once and then drops.
 */
package com.eltavo.pay.sdk.loaders;

public interface CompletionListener {
	void onComplete();
}
