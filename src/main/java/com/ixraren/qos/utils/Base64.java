/*
 * Delegates to the JDK's basic encoder, so the output is padded and has no line breaks.
 */
package com.ixraren.qos.utils;

/**
 * QoS上报内容的Base64编码(标准字母表，不换行)
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}
