/*
 * Common base for the SDK's server requests. The constructor fixes the header values: sequence,
 * crypt type and format flag. encodeRequest turns a request into bytes by calling buildBaseJson,
 * then the subclass's serialize hook, then encryptPayload, then Base64 without line wraps.
 * Subclasses set requestType and add their keys in serialize. getCryptType selects 3DES when it
 * returns 2, the default, and plain bytes for any other value.
 */
package com.eltavo.pay.sdk.server.request;

import android.os.Build;
import android.util.Base64;

import com.eltavo.pay.sdk.DeviceInfo;
import com.eltavo.pay.sdk.SdkConfig;
import com.eltavo.pay.sdk.crypt.TripleDesCipher;
import com.eltavo.pay.sdk.server.SequenceGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A base request object.
 */
public abstract class BaseRequest {

	protected static final int PROTOCOL_VERSION = 1;
	
	protected static final String TAG = BaseRequest.class.getSimpleName();

	public short requestType;
	public short sequence;
	public byte cryptType = 0;
	public short formatVersion;

	public byte[] extraBytes = new byte[21];

	protected SdkConfig sdkConfig = SdkConfig.getInstance();
	protected DeviceInfo deviceInfo = DeviceInfo.getInstance();
	
	public BaseRequest() {
		// getCryptType is called here, during construction, so an override must not rely on
		// subclass fields, which are still unset at this point.
		cryptType = getCryptType();
		// Each request takes a new sequence number, which readPacketFor copies back into its
		// response header.
		sequence = SequenceGenerator.next();
		formatVersion = SdkConfig.FLAG_SHORT;
	}

	protected JSONObject buildBaseJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			root.put("appid", SdkConfig.getAppId());
			root.put("IMEI", deviceInfo.getDeviceId());
			root.put("os", 1);
			root.put("model", Build.MODEL);
			root.put("version", Build.VERSION.RELEASE);
			root.put("network", deviceInfo.getNetworkType());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// root is never null, since only put can throw; a failing put leaves the earlier keys in
		// place.
		return root;
	}

	/**
	 * 描述：将body里的数据转化为byte数组后进行加密，最后转换成Base64的字节数组
	 */
	public byte[] encodeRequest() {
		JSONObject temBase = buildBaseJson();
		String body = serialize(temBase);
		byte[] bytBody = encryptPayload(body);
		return Base64.encode(bytBody, Base64.NO_WRAP);
	}

	/**
	 * 描述：根据cryptType判断时候就行加密
	 */
	private byte[] encryptPayload(String payload) {
		byte[] dest = payload.getBytes();
		switch (getCryptType()) {
		case 2:
			try {
				dest = TripleDesCipher.encrypt(dest);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed encryption yields an empty array, so encodeRequest returns an empty
				// Base64 result instead of throwing.
				dest = new byte[0];
			}
			break;
		}
		return dest;
	}

	protected byte getCryptType() {
		return 2;
	}
	
	/**
	 * 描述：将JSON对象序列化
	 */
	protected String serialize(JSONObject root) {
		return root.toString();
	}
}
