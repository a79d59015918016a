/*
 * Gives the WebView focus whenever it is pressed or released.
 */
package com.eltavo.pay.sdk;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
	final RechargeActivity activity;

	TouchFocusListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
				v.requestFocusFromTouch();
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the WebView still handles taps and
		// scrolling itself.
		return false;
	}
}
