/*
 * Encodes bytes as lower-case hexadecimal characters, two per byte.
 */
package com.peldatia.nb.common.util.apache.codec;

public class Hex {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte, high nibble first.
     */
    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask keeps negative bytes in range: for -1, -1 >> 4 is still -1, and & 0x0f
            // gives 15, which is 'f'.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return out;
    }
}
