/*
 * Stand-in for the Smaato SOMA ad SDK (an ad service, not part of this project): banner sizes.
 */
package com.smaato.soma;

public enum AdDimension {
	DEFAULT
}
