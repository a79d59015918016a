/*
 * Stand-in for the Smaato SOMA ad SDK (an ad service, not part of this project): the banner view.
 * There is no ad network here: each load tells the listeners that no ad came, with an error message,
 * and with auto reload on the next load follows after the reload frequency.
 */
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.smaato.soma.exception.AdReceiveFailed;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements AdDownloaderInterface {
	private final AdSettings adSettings = new AdSettings();
	private final List<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoReloadEnabled;
	private int autoReloadFrequency;

	private final Runnable load = new Runnable() {

		@Override
		public void run() {
			final String message = "No ad for publisher " + adSettings.publisherId + ", ad space "
					+ adSettings.adspaceId + " (" + adSettings.adDimension + "): no ad network";
			for (AdListenerInterface listener : new ArrayList<AdListenerInterface>(listeners)) {
				try {
					listener.onReceiveAd(BannerView.this, new ReceivedBannerInterface() {

						@Override
						public String getErrorMessage() {
							return message;
						}
					});
				} catch (AdReceiveFailed e) {
					Log.w("BannerView", e);
				}
			}
			if (autoReloadEnabled && autoReloadFrequency > 0) {
				handler.postDelayed(this, autoReloadFrequency * 1000L);
			}
		}
	};

	public BannerView(Context context) {
		super(context);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void setAutoReloadEnabled(boolean enabled) {
		autoReloadEnabled = enabled;
	}

	public void setAutoReloadFrequency(int seconds) {
		autoReloadFrequency = seconds;
	}

	public void addAdListener(AdListenerInterface listener) {
		listeners.add(listener);
	}

	public void asyncLoadNewBanner() {
		handler.removeCallbacks(load);
		handler.post(load);
	}

	public void destroy() {
		handler.removeCallbacks(load);
		listeners.clear();
	}
}
