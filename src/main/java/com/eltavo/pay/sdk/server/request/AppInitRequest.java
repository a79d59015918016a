/*
 * Builds the type 51 app-initialization request. Its outer body carries key material from
 * SdkConfig in plain JSON. A separate "data" block of device and app fields is 3DES-encrypted and
 * Base64-encoded.
 */
package com.eltavo.pay.sdk.server.request;

import android.util.Base64;

import com.eltavo.pay.sdk.SdkConfig;
import com.eltavo.pay.sdk.crypt.TripleDesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitRequest extends BaseRequest {

	private static final short TYPE_CODE = 51;

	private String packageName;

	public AppInitRequest(String packageName) {
		requestType = TYPE_CODE;
		this.packageName = packageName;
	}

	/**
	 * Returns an empty object, so the outer body holds only the keys added in serialize and none
	 * of the base device fields.
	 */
	@Override
	protected JSONObject buildBaseJson() {
		return new JSONObject();
	}

	@Override
	protected String serialize(JSONObject root) {
		try {
			root.put("publickey", sdkConfig.getModulus());
			root.put("sign", sdkConfig.getRandomKey());
			root.put("interference", sdkConfig.getRandomIv());
			root.put("packageName", packageName);

			// the device data is built by the base class and encrypted separately
			JSONObject data = super.buildBaseJson();
			data.put("app_key", SdkConfig.getAppKey());
			data.put("imsi", deviceInfo.getImsi());
			data.put("country", deviceInfo.getCountry());
			data.put("language", deviceInfo.getLanguage());
			data.put("channel", SdkConfig.getChannel());
			String dataStr = data.toString();
			byte[] enData = TripleDesCipher.encrypt(dataStr.getBytes());			
			root.put("data", new String(Base64.encode(enData, Base64.NO_WRAP)));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.serialize(root);
	}

	/**
	 * Returning 0 makes encryptPayload skip 3DES for the outer body, though encodeRequest still
	 * Base64-encodes it.
	 */
	@Override
	protected byte getCryptType() {
		return 0;
	}
}
