/*
 * Wraps a server reply as a header plus a text body for BaseResponse to decode. readPacket parses
 * a big-endian 32-byte header and reads the rest of the stream as text. readPacketFor skips any
 * header and sets flags 0, so no decryption is tried, and OTHER_ERROR, so the raw body is kept.
 * The public constructor makes a packet carrying only a result code.
 */
package com.eltavo.pay.sdk.server.response;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import com.eltavo.pay.sdk.server.HttpHelper;
import com.eltavo.pay.sdk.server.ResultCode;
import com.eltavo.pay.sdk.server.request.BaseRequest;
import com.eltavo.pay.sdk.utils.LogUtils;

/**
 * A response packet container class.
 */
public class ResponsePacket {
	String body;
	ResponseHeader header;

	private ResponsePacket() {

	}

	public ResponsePacket(ResultCode code, String body) {
		header = new ResponseHeader();
		header.resultCode = code;
		this.body = body;
	}

	public static ResponsePacket readPacket(DataInputStream inputStream) {
		ResponsePacket packet = new ResponsePacket();
		try {
			packet.header = new ResponseHeader();
			// The read order follows the wire layout: version, length, flags, result code,
			// sequence, then 19 reserved bytes. This differs from the field order in
			// ResponseHeader.
			packet.header.protocolVersion = inputStream.readShort();
			packet.header.bodyLength = inputStream.readInt();
			packet.header.flags = inputStream.readByte();
			packet.header.resultCode = ResultCode.fromCode(inputStream
					.readInt());
			packet.header.sequence = inputStream.readShort();
			inputStream.readFully(packet.header.reserved);
			packet.body = HttpHelper.readText(new BufferedReader(
					new InputStreamReader(inputStream), 512));
		} catch (IOException e1) {
			e1.printStackTrace();
			// header is created before any read, so this assignment works on every failure. Fields
			// read before the error keep their values, and body stays null if text reading never
			// finished.
			packet.header.resultCode = ResultCode.OTHER_ERROR;
		}
		LogUtils.debug("HttpConnectionHelper", "post--" + packet.body);
		return packet;
	}

	public static ResponsePacket readPacketFor(DataInputStream inputStream,
			BaseRequest request) {
		ResponsePacket packet = new ResponsePacket();
		try {
			packet.header = new ResponseHeader();
			packet.header.flags = 0;
			packet.header.sequence = request.sequence;
			packet.header.resultCode = ResultCode.OTHER_ERROR;
			packet.body = HttpHelper.readText(new BufferedReader(
					new InputStreamReader(inputStream), 512));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return packet;
	}
	
	public ResponseHeader getHeader() {
		return header;
	}
}
