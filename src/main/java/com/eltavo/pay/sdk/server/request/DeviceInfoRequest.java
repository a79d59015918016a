/*
 * Type 23 request that sends only the base device fields, 3DES-encrypted by default.
 */
package com.eltavo.pay.sdk.server.request;

public class DeviceInfoRequest extends BaseRequest {
	
	private static final short TYPE_CODE = 23;
	
	private String extraValue;
	
	public DeviceInfoRequest() {
		super();
		requestType = TYPE_CODE;
	}
}
