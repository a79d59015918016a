/*
 * Reads a session reply. On SUCCESS it stores sessionid and, as a side effect, sets SdkConfig's
 * AppInfo from the whole body. On INVALIDATE_PUBLIC_KEY it reads publickey instead.
 */
package com.eltavo.pay.sdk.server.response;

import com.eltavo.pay.sdk.SdkConfig;
import com.eltavo.pay.sdk.entity.AppInfo;
import com.eltavo.pay.sdk.server.ResultCode;
import com.eltavo.pay.sdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionResponse extends BaseResponse {
	/**
	 * Neither field has an initializer, since parseBody fills them inside super(packet); the field
	 * not matching the result code stays null.
	 */
	String sessionId, publicKey;

	public SessionResponse(ResponsePacket packet) {
		super(packet);
	}

	@Override
	void parseBody(String str) {
		try {
			if (header.resultCode == ResultCode.SUCCESS) {
				JSONObject jsonObject = new JSONObject(str);
				sessionId = JsonUtils.getString(jsonObject, "sessionid", "");
				SdkConfig.getInstance().setAppInfo(new AppInfo(str));
			} else if (header.resultCode == ResultCode.INVALIDATE_PUBLIC_KEY) {
				JSONObject jsonObject = new JSONObject(str);
				publicKey = JsonUtils.getString(jsonObject, "publickey", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getPublicKey() {
		return publicKey;
	}
}
