/*
 * Fields of the 32-byte binary header that ResponsePacket.readPacket reads ahead of the body.
 */
package com.eltavo.pay.sdk.server.response;

import com.eltavo.pay.sdk.server.ResultCode;

class ResponseHeader {
	short protocolVersion;
	byte flags;
	int bodyLength;
	public ResultCode resultCode;
	short sequence;
	byte[] reserved = new byte[19];
}
