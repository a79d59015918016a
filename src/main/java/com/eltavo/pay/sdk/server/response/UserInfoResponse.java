/*
 * Reads a user's account record from a successful reply into fields exposed by plain getters.
 * parseBody runs inside BaseResponse's constructor, so these fields must keep no initializers or
 * they would overwrite the parsed values. On any other result code, or on invalid JSON, every
 * getter returns its type default: 0, 0.0 or null.
 */
package com.eltavo.pay.sdk.server.response;

import com.eltavo.pay.sdk.server.ResultCode;
import com.eltavo.pay.sdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {
	private int userId;
	private float presentTotal;
	private float consumeTotal;
	private float rechargeTotal;
	private float officePresent;
	private float officeConsume;
	private float officeRecharge;
	private int userStatus;
	private int emailStatus;
	private String email;
	private int userType;
	private String secret;
	
	public UserInfoResponse(ResponsePacket packet) {
		super(packet);
	}

	@Override
	void parseBody(String str) {
		try {
			if (header.resultCode == ResultCode.SUCCESS) {
				JSONObject jsonObject = new JSONObject(str);
				// Short keys map to differently named fields: uin to userId, utype to userType,
				// ustatus to userStatus and estatus to emailStatus. The total and office keys
				// match their field names in snake case.
				userId = JsonUtils.getInt(jsonObject, "uin", 0);
				userType = JsonUtils.getInt(jsonObject, "utype", 0);
				secret = JsonUtils.getString(jsonObject, "secret", "");
				presentTotal = JsonUtils.getFloat(jsonObject, "present_total", 0);
				consumeTotal = JsonUtils.getFloat(jsonObject, "consume_total", 0);
				rechargeTotal = JsonUtils.getFloat(jsonObject, "recharge_total", 0);
				officePresent = JsonUtils.getFloat(jsonObject, "office_present", 0);
				officeConsume = JsonUtils.getFloat(jsonObject, "office_consume", 0);
				officeRecharge = JsonUtils.getFloat(jsonObject, "office_recharge", 0);
				userStatus = JsonUtils.getInt(jsonObject, "ustatus", 0);
				email = JsonUtils.getString(jsonObject, "email", "");
				emailStatus = JsonUtils.getInt(jsonObject, "estatus", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getUserId() {
		return userId;
	}

	public float getPresentTotal() {
		return presentTotal;
	}

	public float getConsumeTotal() {
		return consumeTotal;
	}

	public float getRechargeTotal() {
		return rechargeTotal;
	}

	public float getOfficePresent() {
		return officePresent;
	}

	public float getOfficeConsume() {
		return officeConsume;
	}

	public float getOfficeRecharge() {
		return officeRecharge;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public int getEmailStatus() {
		return emailStatus;
	}

	public String getEmail() {
		return email;
	}
	
	public int getUserType() {
		return userType;
	}
	
	public String getSecret() {
		return secret;
	}
}
