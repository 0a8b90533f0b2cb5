/*
 * Decrypts Base64 text with AES in ECB mode using a built-in key, and returns the plaintext as
 * UTF-8 text.
 */
package com.ixraren.accountmanager.tools;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 账号密码在AccountManager中以AES加密保存
 */
public class FileUtils {

	private static final String AES_KEY = "<account-aes-16>";

	/** 解密失败或输入为空时返回null */
	public static String aesDecode(String encrypted) {
		if (TextUtils.isEmpty(encrypted)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key string's UTF-8 bytes are used directly, so they must be 16, 24 or 32 bytes
			// long for AES to accept them.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			Log.e("snaccountJar", "aesDecode " + e);
			return null;
		}
	}
}
