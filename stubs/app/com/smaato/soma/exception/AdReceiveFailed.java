/*
 * Stand-in for the Smaato SOMA ad SDK (an ad service, not part of this project): a listener's failure.
 */
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
	private static final long serialVersionUID = 1L;
}
