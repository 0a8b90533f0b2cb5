/*
 * Computes the MD5 digest of a string and renders it as lowercase hexadecimal, either the full 32
 * characters or the middle 16. Both methods hash the string's bytes in the platform default
 * charset.
 */
package com.ixraren.thridapp.tools;

import java.security.MessageDigest;

public class Md5 {

    public static String MD5Encode(final String bits, String data) {
        String resultString = null;
        final StringBuffer sb = new StringBuffer();
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            final byte b[] = md.digest();
            for (int i = 0; i < b.length; i++) {
                int c = b[i];
                // Java bytes are signed, so -1 becomes 255 and prints as "ff". Values below 16 get
                // a leading zero, so 10 prints as "0a", keeping each byte two characters wide.
                if (c < 0) c += 256;
                if (c < 0x10) sb.append("0");
                sb.append(Integer.toHexString(c));
            }
            if (bits != null && "16".equals(bits)) {
                // Characters 8 to 23 of the 32-character string are the hex of digest bytes 4
                // through 11.
                resultString = sb.toString().substring(8, 24);
            } else {
                resultString = sb.toString();
            }
        } catch (final Exception ex) {
        }

        // Stays null when hashing throws, for example when data is null.
        return resultString;
    }
    
    /**
     * MD5 编码
     * 
     * @param origin 原始字符串
     * @param bit 为16时返回16位结果，否则返回32位
     * @return String
     */
	public static String MD5(String origin, int bit){
		StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(origin.getBytes());
            byte data[] = md.digest();
            for(int i=0; i<data.length; i++){
                int num = data[i];
                if(num < 0) num += 256;
                if(num < 0x10) sb.append("0");
                sb.append(Integer.toHexString(num));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bit == 16)
        {
            return sb.toString().substring(8, 24);
        }
        else
        {
		    return sb.toString();
        }
	}
}
