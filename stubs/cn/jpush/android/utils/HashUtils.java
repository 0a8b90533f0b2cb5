// Stand-in for the JPush SDK's HashUtils: lower-case hex md5 of a string's UTF-8 bytes, "" on failure.
package cn.jpush.android.utils;

import java.security.MessageDigest;

public class HashUtils {
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
