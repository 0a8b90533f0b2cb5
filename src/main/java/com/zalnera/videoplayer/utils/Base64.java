/*
 * Thin wrapper over java.util.Base64. encode uses the basic encoder; decode uses the MIME decoder,
 * which ignores line breaks, and turns null or malformed input into null.
 */
package com.zalnera.videoplayer.utils;

/**
 * DAC上报加解密用的Base64，解码失败返回null
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(String data) {
		if (data == null) {
			return null;
		}
		try {
			return java.util.Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			LogUtils.error("Base64 decode " + e);
			return null;
		}
	}
}
