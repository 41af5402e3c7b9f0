/*
 * Hashes a string with MessageDigest and returns the digest as uppercase hex. Null input is hashed
 * as an empty string, and a missing algorithm becomes a RuntimeException.
 */
package cn.dorvilio.skEnglish.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 计算MD5摘要,返回大写十六进制字符串
     */
    public static final String encryptMD5(String s) {
        try {
            return encrypt(s == null ? "" : s, "MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 计算SHA摘要,返回大写十六进制字符串
     */
    public static final String encryptSHA(String s) {
        try {
            return encrypt(s == null ? "" : s, "SHA");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 计算摘要
     *
     * @param algorithm MD5 or SHA
     */
    private static final String encrypt(String original,
                                        String algorithm)
            throws NoSuchAlgorithmException {

        // The string is turned into bytes with the platform default charset before hashing.
        return toHexString(encrypt(original.getBytes(), algorithm));
    }

    private static final byte[] encrypt(byte[] data,
                                        String algorithm)
            throws NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.reset();
        md.update(data);
        return md.digest();
    }

    private static final String toHexString(byte[] bytes) {
        // Two hex characters per byte, so a 16-byte MD5 digest gives 32 characters.
        StringBuffer sb = new StringBuffer(bytes.length << 1);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF drops sign extension: byte -1 becomes 255, written ff, and 0x0A
            // gives a single a, padded below to 0a.
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() == 1) {
                str = "0" + str;
            }
            sb.append(str);
        }
        return sb.toString().toUpperCase();
    }
}
