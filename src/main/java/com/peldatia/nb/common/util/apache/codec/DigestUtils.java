/*
 * Returns the 16-byte MD5 digest of the data, rethrowing a missing algorithm as an unchecked
 * exception.
 */
package com.peldatia.nb.common.util.apache.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
