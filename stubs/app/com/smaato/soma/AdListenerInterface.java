/*
 * Stand-in for the Smaato SOMA ad SDK (an ad service, not part of this project): hears each load.
 */
package com.smaato.soma;

import com.smaato.soma.exception.AdReceiveFailed;

public interface AdListenerInterface {
	void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner) throws AdReceiveFailed;
}
