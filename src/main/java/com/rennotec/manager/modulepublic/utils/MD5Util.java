/*
 * Computes MD5 digests as 32-character lowercase hex strings. The String overload encodes its
 * input as UTF-8 and hands the bytes to the byte overload. The byte overload hashes them and
 * converts each digest byte through toHex. Empty input and encoding or algorithm failures return
 * null.
 */
package com.rennotec.manager.modulepublic.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String MD5_32(String str){
        // Null or empty input returns null instead of the digest of an empty string.
        if(!TextUtils.isEmpty(str)){
            try {
                return MD5_32(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }else {
            return null;
        }
    }

    public static String MD5_32(byte[] btInput) {
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            StringBuffer stringBuffer = new StringBuffer();
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            // MD5 yields 16 bytes, and each becomes two hex digits, giving 32 characters.
            for (int i = 0; i < md.length; i++) {
                stringBuffer.append(toHex(md[i]));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    // unsigned byte value as two lowercase hex digits
    private static String toHex(byte bt) {
        // Maps a signed byte to 0..255; for example, -1 gives 127 + 128 = 255, written "ff", and
        // 10 is zero-padded to "0a".
        int i = (bt & 0x7f) + (bt < 0 ? 128 : 0);
        return (i < 16 ? "0" : "") + Integer.toHexString(i).toLowerCase();
    }
}
