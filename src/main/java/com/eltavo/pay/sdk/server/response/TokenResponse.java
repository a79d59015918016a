/*
 * Holds the token from a successful reply. token stays null for any other result code or a body
 * that is not valid JSON, because parseBody runs inside the BaseResponse constructor.
 */
package com.eltavo.pay.sdk.server.response;

import com.eltavo.pay.sdk.server.ResultCode;
import com.eltavo.pay.sdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse extends BaseResponse {

	private String token;
	
	public TokenResponse(ResponsePacket packet) {
		super(packet);
	}
	
	@Override
	void parseBody(String str) {
		try {
			if (header.resultCode == ResultCode.SUCCESS) {
				JSONObject jsonObject = new JSONObject(str);
				token = JsonUtils.getString(jsonObject, "token", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getToken() {
		return token;
	}
}
