// Stand-in for the DAC log client's repackaged copy of Apache commons-codec Base64 (package
// dac3rdparty.org.apache.commons.codec.binary): the three static calls the player SDK makes,
// done with java.util.Base64 (standard alphabet, no line breaks).
package dac3rdparty.org.apache.commons.codec.binary;

public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return data == null ? null : java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] encodeBase64(byte[] data) {
        return data == null ? null : java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decodeBase64(byte[] data) {
        // URL-safe '-' and '_' are skipped; commons-codec decodes them.
        return data == null ? null : java.util.Base64.getMimeDecoder().decode(data);
    }
}
