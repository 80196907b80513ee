/*
 * Encodes bytes as standard Base64 ASCII bytes, turning each three input bytes into four
 * characters and padding a short final group with '='; null input gives null.
 */
package com.peldatia.nb.common.util.apache.codec;

/**
 * Standard Base64 (RFC 4648 alphabet, with "=" padding, no line breaks).
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static byte[] encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        // Rounds up to whole four-character groups: 4 input bytes give (4 + 2) / 3 * 4 = 8 output
        // bytes.
        byte[] out = new byte[(data.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            int triple = (b0 << 16) | (b1 << 8) | b2;
            out[o++] = (byte) ALPHABET[(triple >> 18) & 0x3f];
            out[o++] = (byte) ALPHABET[(triple >> 12) & 0x3f];
            // A final group with one real byte ends in "==", and one with two real bytes ends in a
            // single "=".
            out[o++] = i + 1 < data.length ? (byte) ALPHABET[(triple >> 6) & 0x3f] : (byte) '=';
            out[o++] = i + 2 < data.length ? (byte) ALPHABET[triple & 0x3f] : (byte) '=';
        }
        return out;
    }
}
