/*
 * Static helpers for MD5 hex digests, Base64 encoding and decoding, lowercase hex conversion of
 * byte arrays, and a cache of DesHelper objects keyed by key and IV. The string overloads turn
 * text into bytes with a given charset, ASCII by default, and then call the byte-array forms. MD5
 * uses one shared, lazily created MessageDigest, so all digesting goes through the synchronized
 * toMD5String(byte[]). main runs a round trip of each helper and prints the results.
 */
package org.zenravik.nbf.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class CryptHelper {
	static MessageDigest md5 = null;
    /**
     * A MIME decoder, so line breaks and other characters outside the Base64 alphabet are ignored
     * rather than rejected.
     */
    static Base64.Decoder base64d=Base64.getMimeDecoder();
    static Base64.Encoder base64e=Base64.getEncoder();
    /**
     * Grows by one entry for each distinct key/IV pair and is never pruned; access is guarded by
     * the synchronized getDesHelper.
     */
    static List<DesHelper> desHelpers=new ArrayList<DesHelper>();

    /**
     * Searches the list in order, matching exact string equality on both key and IV. The first
     * match is reused; otherwise a new helper is created and cached, so equal pairs share one
     * instance.
     */
    public synchronized static DesHelper getDesHelper(String key, String iv){
        for(DesHelper dh : desHelpers)
            if(dh.key.equals(key) && dh.iv.equals(iv))
                return dh;

        DesHelper temp = new DesHelper(key, iv);
        desHelpers.add(temp);
        return temp;
    }

    /**
     * Returns null when no MD5 implementation could be obtained. digest() resets the shared
     * instance, so consecutive calls do not mix their inputs.
     */
    public synchronized static String toMD5String(byte[] input) {
        MessageDigest _md5 = getMD5();
        if (_md5 != null) {
            return bytesToString(_md5.digest(input));
        }
        return null;
    }

    public static String toMD5String(String input) throws UnsupportedEncodingException {
        return toMD5String(input, "ascii");
    }

    public static String toMD5String(String input, String encoding) throws UnsupportedEncodingException {
        return toMD5String(input.getBytes(encoding));
    }

    public static String toBase64String(byte[] input) {
        return base64e.encodeToString(input);
    }

    public static String toBase64String(String input) throws UnsupportedEncodingException {
        return toBase64String(input, "ascii");
    }

    public static String toBase64String(String input, String encoding) throws UnsupportedEncodingException {
        return toBase64String(input.getBytes(encoding));
    }

    /**
     * Returns null instead of throwing when the text is not valid Base64, and base64ToString
     * passes that null on to its caller.
     */
    public static byte[] base64ToBytes(String input) {
        try {
            return base64d.decode(input);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String base64ToString(String input) throws UnsupportedEncodingException {
        return base64ToString(input, "ascii");
    }

    public static String base64ToString(String input, String encoding) throws UnsupportedEncodingException {
        byte[] data = base64ToBytes(input);
        return data == null ? null : new String(data, encoding);
    }

    /**
     * Keeps the instance once it is created; if the lookup fails, the field stays null and the
     * lookup is tried again on the next call.
     */
    static MessageDigest getMD5() {
        if (md5 == null) {
            try {
                md5 = MessageDigest.getInstance("md5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    static String bytesToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(Hex(data[i]));
        }
        return sb.toString();
    }

    /**
     * Reads two hex digits per byte, so an odd trailing character is dropped; for example, "0aF"
     * gives the single byte 0x0a.
     */
    static byte[] stringToBytes(String s) {
        byte[] r = new byte[s.length() / 2];

        for (int i = 0; i < r.length; i++)
        {
            String d2 = s.substring(i * 2, i * 2 + 2);
            r[i] = (byte) Integer.parseInt(d2, 16);
        }

        return r;
    }

    static String Hex(byte b) {
        // Adding 256 and taking the remainder maps a signed byte to 0..255, so -1 becomes 255,
        // which is "ff". Single-digit results are zero-padded, so every byte yields exactly two
        // characters.
        String s = Integer.toHexString((b + 256) % 256);
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
        String test = "hello,world!Long live chairman mao!";

        System.out.printf("toMD5String(\"%1$s\")=\"%2$s\"\r\n", test, toMD5String(test));

        String base64ed =toBase64String(test);
        System.out.printf("toBase64String(\"%1$s\")=\"%2$s\"\r\n", test, toBase64String(test));
        System.out.printf("base64ToString(\"%1$s\")=\"%2$s\"\r\n", base64ed, base64ToString(base64ed));

        byte[] data = getDesHelper("demo_key", "abcdefgh").encrypt(test.getBytes());
        String desed = bytesToString(data);
        System.out.printf("DES加密(\"%1$s\")=\"%2$s\"\r\n", test, desed);

        stringToBytes(desed);
        data = getDesHelper("demo_key", "abcdefgh").decrypt(data);
        System.out.printf("DES解密(\"%1$s\")=\"%2$s\"\r\n", desed, new String(data));
    }
}
