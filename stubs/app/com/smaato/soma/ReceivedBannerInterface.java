/*
 * Stand-in for the Smaato SOMA ad SDK (an ad service, not part of this project): a received banner.
 */
package com.smaato.soma;

public interface ReceivedBannerInterface {
	String getErrorMessage();
}
