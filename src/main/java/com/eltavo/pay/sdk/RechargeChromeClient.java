/*
 * Mirrors the WebView's load progress on RechargeActivity's horizontal progress bar.
 */
package com.eltavo.pay.sdk;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RechargeChromeClient extends WebChromeClient {
	final RechargeActivity activity;

	RechargeChromeClient(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress runs from 0 to 100, matching the bar's default maximum; at 100 the bar hides
		// until a later load reports a lower value.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
