/*
 * Carries one payment request: amount, item name, game order number, pay type and an extra string,
 * each behind a plain getter and setter. It is Serializable, so it can travel as an Intent extra,
 * as it does under the key params when the recharge screen starts.
 */
package com.eltavo.pay.sdk.entity;

import java.io.Serializable;

/**
 * 支付参数
 */
public class PayParams implements Serializable {
	private static final long serialVersionUID = 1L;

	/**支付金额*/
	private float amount;
	/**道具名称*/
	private String propsName;
	/**游戏订单号*/
	private String orderId;
	/**支付类型*/
	private int mPayType;
	/**扩展参数*/
	private String extraParam;

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getPropsName() {
		return propsName;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getmPayType() {
		return mPayType;
	}

	public void setmPayType(int mPayType) {
		this.mPayType = mPayType;
	}

	public String getExtraParam() {
		return extraParam;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}
}
