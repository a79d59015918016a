/*
 * Base class with a one-way completion flag: markDone sets it and nothing here clears it.
 */
package com.eltavo.pay.sdk.listener;

public abstract class FlagHolder {
	private boolean done;

	public void markDone() {
		done = true;
	}

	public boolean isDone() {
		return done;
	}
}
