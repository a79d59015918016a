/*
 * Stand-in for the Smaato SOMA ad SDK (an ad service, not part of this project): a banner's ad settings.
 */
package com.smaato.soma;

public class AdSettings {
	AdDimension adDimension;
	long publisherId;
	long adspaceId;

	public void setAdDimension(AdDimension adDimension) {
		this.adDimension = adDimension;
	}

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}

	public void setAdspaceId(long adspaceId) {
		this.adspaceId = adspaceId;
	}
}
