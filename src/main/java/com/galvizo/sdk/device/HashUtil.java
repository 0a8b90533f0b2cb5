/*
 * Hex SHA-1 digest of UTF-8 text; it throws if the algorithm or the encoding is unavailable.
 */
package com.galvizo.sdk.device;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * SHA-1摘要，结果为40位小写十六进制
 */
public class HashUtil {

	public static String digest(String text) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		String hex = new BigInteger(1, digest.digest(text.getBytes("UTF-8"))).toString(16);
		// BigInteger drops leading zeros, so a digest starting with byte 0x0a gives 39 digits and
		// gets one '0' put back.
		while (hex.length() < 40) {
			hex = "0" + hex;
		}
		return hex;
	}
}
