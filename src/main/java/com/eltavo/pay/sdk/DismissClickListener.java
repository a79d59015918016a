/*
 * Handles the No button of the back-press dialog: it closes the dialog and leaves the payment page
 * open.
 */
package com.eltavo.pay.sdk;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final RechargeActivity activity;

	DismissClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
