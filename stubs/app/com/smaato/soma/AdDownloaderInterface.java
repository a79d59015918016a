/*
 * Stand-in for the Smaato SOMA ad SDK (an ad service, not part of this project): what downloads ads.
 */
package com.smaato.soma;

public interface AdDownloaderInterface {
}
