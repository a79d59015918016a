/*
 * Hands out request sequence numbers, counting up from DeviceInfo.randomShort().
 */
package com.eltavo.pay.sdk.server;

/**
 * 请求序列号生成器
 */
public class SequenceGenerator {
	private static short sequence = DeviceInfo.randomShort();

	public static synchronized short next() {
		// Synchronized so that concurrent callers get distinct values; after 32767 the short wraps
		// to -32768.
		return ++sequence;
	}
}
