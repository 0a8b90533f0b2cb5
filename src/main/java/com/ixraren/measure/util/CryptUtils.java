/*
 * Encrypts bytes with Triple DES and returns Base64 bytes; failures are logged through MSLogUtils
 * and returned as null.
 */
package com.ixraren.measure.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 测速请求的鉴权token：3DES(DESede/ECB/PKCS5Padding)加密后Base64
 */
public class CryptUtils {

    public static final String sk = "<measure-3des-key-24bit>";

    /** 返回Base64文本的字节，失败返回null */
    public static byte[] encrypt3DES(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // The key string's UTF-8 bytes form the key, so the string's length decides whether
            // init succeeds.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
            return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            MSLogUtils.error("encrypt3DES " + e);
            return null;
        }
    }
}
