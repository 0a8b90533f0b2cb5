/*
 * Decodes text in two stages: each pair of hex digits becomes a one-character string, then each
 * consecutive pair of those characters is combined arithmetically into one output character; null
 * or empty input returns null.
 */
package com.mivaro.statistics.tools;

import java.util.ArrayList;
import java.util.List;

public final class HexStringDecoder {

    public static String decodeString(String hexString) throws Exception {
        if (null == hexString || hexString.length() == 0) {
            return null;
        }

        StringBuffer sBuffer = new StringBuffer();
        int length = hexString.length();

        List<String> listStrings = new ArrayList<String>();
        // An odd final hex digit is ignored; a non-hex pair throws NumberFormatException to the
        // caller.
        for (int i = 0; i < length - 1; i += 2) {
            String str = hexString.substring(i, i + 2);
            listStrings.add(new String(hexToBytes(str)));
        }
        // An odd number of first-stage characters leaves the last one unused.
        length = listStrings.size() / 2;

        for (int i = 0; i < length; i++) {
            char[] result = new char[2];
            char[] A = listStrings.get(i * 2).toCharArray(); // 第i*2个元素
            char[] B = listStrings.get(i * 2 + 1).toCharArray(); // 第i*2+1个元素

            // The first character counts up from 'a' as 10 and the second from 'A' as 5; hex 6141
            // gives a and A, so 10 and 5, and 5*13+10 = 75, the character K.
            result[0] = (char) (A[0] - 'a' + 10);
            result[1] = (char) (B[0] - 'A' + 5);

            sBuffer.append((char) (result[1] * 13 + result[0]));
        }

        return sBuffer.toString();
    }

    private static byte[] hexToBytes(String str){
        byte[] byteArray = new byte[str.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            byte byteValue = (byte) Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16)
                    .byteValue();
            byteArray[i] = byteValue;
        }
        return byteArray;
    }
}
