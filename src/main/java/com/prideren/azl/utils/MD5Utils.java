/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex digits.
 */
package com.prideren.azl.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密，结果为 32 位小写十六进制
 */
public class MD5Utils {

    public static String encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // ORing with 0x100 makes every byte three hex digits, so dropping the first one
                // keeps a leading zero; e.g. 0x0a gives "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
