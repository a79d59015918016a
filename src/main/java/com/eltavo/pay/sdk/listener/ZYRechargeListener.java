/*
 * Recharge outcome callbacks: success gets the PayParams and an order id, fail gets the PayParams
 * and a message.
 */
package com.eltavo.pay.sdk.listener;

import com.eltavo.pay.sdk.entity.PayParams;

public interface ZYRechargeListener {

	public void success(PayParams params,String orderId);
	

	public void fail(PayParams params,String msg);
}
