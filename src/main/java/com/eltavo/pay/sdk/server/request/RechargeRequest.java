/*
 * Type 30 recharge request that adds purchase fields to the base device JSON. The body then goes
 * through the default 3DES encryption and Base64.
 */
package com.eltavo.pay.sdk.server.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequest extends BaseRequest {

	private static final short TYPE_CODE = 30;
	private String rechargeId;
	private String extra;
	private int mode;
	private float amount;
	private String propsName;
	private String orderId = "001";
	private int currencyType;
	private String payChannelId = "20140926001";	

	public RechargeRequest(String rechargeId, String extra, int mode,
			float amount, String propsName, int currencyType) {
		super();
		this.rechargeId = rechargeId;
		this.extra = extra;
		this.mode = mode;
		this.amount = amount;
		requestType = TYPE_CODE;
		this.propsName = propsName;
		this.currencyType = currencyType;
	}

	@Override
	protected String serialize(JSONObject jsonObject) {
		try {
			jsonObject.put("urecharge_id", rechargeId);
			jsonObject.put("extra", extra);
			jsonObject.put("mode", mode);
			// JSONObject has no float put, so amount is widened to double; for example, 9.99f is
			// written as 9.989999771118164.
			jsonObject.put("amount", amount);
			jsonObject.put("props_name", propsName);
			// props_id, props_count, uname, upwd and login_type are fixed values here. order_id
			// comes from orderId, which is always "001" since nothing in this class assigns it.
			jsonObject.put("props_id", "2001");
			jsonObject.put("props_count", 1);
			jsonObject.put("order_id", orderId);
			jsonObject.put("uname", "");
			jsonObject.put("upwd", "");
			jsonObject.put("login_type", 0);
			jsonObject.put("pay_currency_type", currencyType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.serialize(jsonObject);
	}
}
