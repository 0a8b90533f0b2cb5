/*
 * Triple DES helpers for account request parameters. The two encoders each pick one of two fixed
 * keys, while Decode takes the key index from the caller.
 */
package com.ixraren.accountmanager.zalnera.encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录类请求参数的3DES(DESede/ECB/PKCS5Padding)加密，结果为Base64文本
 */
public class ThreeDESForLogin {

	private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";
	/** 下标0: 重置密码用的密钥, 1: 登录与注册用的密钥(也用于解密应答) */
	private static final String[] KEYS = { "<reset-3des-key-24bytes>", "<login-3des-key-24bytes>" };

	public static String Encode(String src) {
		return encrypt(src, KEYS[1]);
	}

	public static String EncodeForResetPwd(String src) {
		return encrypt(src, KEYS[0]);
	}

	/**
	 * keyType为KEYS的下标；不是本算法加密的文本会抛出异常
	 */
	public static String Decode(String src, int keyType) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// Any keyType other than 0 or 1 throws ArrayIndexOutOfBoundsException before decryption
		// starts.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEYS[keyType].getBytes("UTF-8"), "DESede"));
		return new String(cipher.doFinal(Base64.decode(src, Base64.NO_WRAP)), "UTF-8");
	}

	/**
	 * Unlike Decode, encryption failures are printed and returned as null, so callers of Encode
	 * and EncodeForResetPwd must handle null.
	 */
	private static String encrypt(String src, String key) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
			return Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
