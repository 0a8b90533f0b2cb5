/*
 * Reversibly scrambles text with a key: encode shifts each UTF-8 byte up by the key byte at the
 * same position, repeating the key, then Base64-encodes, and decode undoes both steps in reverse
 * order.
 */
package com.zalnera.videoplayer.utils;

import java.io.UnsupportedEncodingException;

public class PPTVBase64Encoding
{
  static String GetDelimiter() {
    return "\r\n";
  }
  
  // Base64-decodes the text, then subtracts the key bytes cyclically.
  public static String decode(String encoded, String keyText) throws UnsupportedEncodingException {
    byte decode[]  = dac3rdparty.org.apache.commons.codec.binary.Base64.decodeBase64(encoded.getBytes("utf-8"));
    byte[] bytes = new byte[decode.length];
    byte[] key = keyText.getBytes();
    for (int i = 0; i < decode.length; i++) {
      // Byte arithmetic wraps, so the shift still inverts: 65 plus key byte 107 gives 172, stored
      // as -84, and -84 minus 107 casts back to 65. An empty key throws ArithmeticException here.
      bytes[i] = (byte) (decode[i] - key[i % key.length]);
    }
    return new String(bytes, 0, bytes.length, "utf-8");
  }
  
  // Adds the key bytes cyclically, then Base64-encodes the result.
  public static String encode(String text, String keyText) throws UnsupportedEncodingException {
    byte bytes[] = text.getBytes("utf-8");
    byte bytes2[] = new byte[bytes.length];
    byte key[] = keyText.getBytes();
    for (int i = 0; i < bytes.length; i++) {
      bytes2[i] = (byte) (bytes[i] + key[i % key.length]);
    }
    return new String(dac3rdparty.org.apache.commons.codec.binary.Base64.encodeBase64(bytes2));
  }
}
