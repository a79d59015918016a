/*
 * Handles the Yes button of the back-press dialog: it reports the payment outcome to the
 * registered recharge listener and closes the payment page.
 */
package com.eltavo.pay.sdk;

import android.content.DialogInterface;

import com.eltavo.pay.sdk.listener.ZYRechargeListener;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final RechargeActivity activity;

	ConfirmClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ZYRechargeListener listener = ZYGameManager.getRechargeListener();
		// RechargeWebViewClient sets paid and rechargeOrderId when the finish page reports status
		// 1.
		if (!activity.paid) {
			listener.fail(activity.payParams, "");
		} else {
			listener.success(activity.payParams, activity.rechargeOrderId);
		}
		activity.finish();
		// 如果之前数据连接没有开启 ，则关闭
		activity.resetGprs();
	}
}
