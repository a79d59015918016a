/*
 * Type 3 request that adds uname, upwd and login_type to the base device fields. The whole body is
 * 3DES-encrypted because getCryptType is not overridden.
 */
package com.eltavo.pay.sdk.server.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {

	private static final short TYPE_CODE = 3;
	private String userName;
	private String password;
	private int loginType;

	public LoginRequest(String userName, String password, int login_type) {
		this.userName = userName;
		this.password = password;
		this.loginType = login_type;
		requestType = TYPE_CODE;
	}

	@Override
	protected String serialize(JSONObject root) {
		try {
			root.put("uname", userName);
			root.put("upwd", password);
			root.put("login_type", loginType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.serialize(root);
	}
}
