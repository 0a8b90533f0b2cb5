/*
 * Computes MD5 digests of files, byte arrays and UTF-8 strings as lowercase hex; the 32-character
 * forms build the hex through byte2Hex and the 16-character forms take its middle. Failures are
 * logged and return null.
 */
package com.zalnera.videoplayer.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	
	public static String MD5_16(byte[] data) {
		// Characters 8 to 23 of the 32-character hex, which are the middle 8 digest bytes.
		return MD5_32(data).substring(8, 24);
	}
	public static String MD5_16(String str) {
		String md5 = MD5_32(str);
		return md5 == null ? null : md5.substring(8, 24);
	}

	public static String MD5_32(File file) {
		FileInputStream fis = null;
		DigestInputStream dis = null;
		if (file != null) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				fis = new FileInputStream(file);
				dis = new DigestInputStream(fis, md5);
				byte[] buffer = new byte[10240];
				// Each read through the DigestInputStream feeds the bytes into the digest; the
				// loop ends at end of file, when read returns -1.
				while (dis.read(buffer) > 0)
					;
				md5 = dis.getMessageDigest();
				byte[] resultByteArray = md5.digest();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < resultByteArray.length; ++i)
					sb.append(byte2Hex(resultByteArray[i]));
				return sb.toString();
			} catch (Exception e) {
				LogUtils.error(e + "");
			} finally {
				try {
					if (fis != null)
						fis.close();
				} catch (Exception e) {
					LogUtils.error(e + "");
				}
				try {
					if (dis != null)
						dis.close();
				} catch (Exception e) {
					LogUtils.error(e + "");
				}
			}
		}
		return null;
	}

	public static String MD5_32(byte[] data) {
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] resultByteArray;
			StringBuffer sb = new StringBuffer();
			m.update(data);
			resultByteArray = m.digest();
			for (int i = 0; i < resultByteArray.length; ++i)
				sb.append(byte2Hex(resultByteArray[i]));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	public static String MD5_32(String request) {
		// Null and empty strings both return null instead of the digest of empty input, so MD5_16
		// on them also returns null.
		if (!TextUtils.isEmpty(request)) {
			try {
				// Encoding as UTF-8 fixes the bytes that are hashed, so the digest does not depend
				// on the platform default charset.
				return MD5_32(request.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(e.toString(), e);
			}
		}
		return null;
	}

	private static String byte2Hex(byte b) {
		// Rebuilds the unsigned value 0 to 255: for b = -1 this gives 127 + 128 = 255, which is
		// "ff"; values under 16 get a leading zero, so 10 becomes "0a".
		int value = (b & 0x7F) + (b < 0 ? 1 << 7 : 0);
		return (value < 16 ? "0" : "") + Integer.toHexString(value).toLowerCase();
	}


}
