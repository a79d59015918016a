package com.eltavo.pay.sdk.server.response;

import android.text.TextUtils;
import android.util.Base64;

import com.eltavo.pay.sdk.crypt.TripleDesCipher;
import com.eltavo.pay.sdk.server.ResultCode;

/**
 * A base response class. Shared by all response classes for parsing and storing
 * content from the server.
 */
public class BaseResponse {
	String body;
	ResponseHeader header;

	public BaseResponse(ResponsePacket packet) {
		this.header = packet.header;
		try {
			String strJson = decodeBody(packet);
			if (!TextUtils.isEmpty(strJson)) {
				parseBody(strJson);
			}
			if (header.resultCode == ResultCode.OTHER_ERROR) {
				// keep the raw body for error handling
				this.body = packet.body;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	void parseBody(String result) {
		
	}

	/**
	 * 描述：使用反序列化和解密
	 */
	private String decodeBody(ResponsePacket packet)  {
		byte[] body = new byte[0];
		if (!TextUtils.isEmpty(packet.body)) {
			body = Base64.decode(packet.body, Base64.NO_WRAP);
			switch (packet.header.flags) {
			case 2:
				body = TripleDesCipher.decrypt(body);
				break;
			}
		}
		return new String(body);
	}
	
	public ResultCode getResultCode() {
		return header.resultCode;
	}
}
