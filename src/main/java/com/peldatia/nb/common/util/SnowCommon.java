/*
 * Loads the native snow_common library when the class loads, then exposes a native string lookup
 * and a character-wise XOR of two strings.
 */
package com.peldatia.nb.common.util;

public class SnowCommon {
    public native static String stringFromJNI(String key);

    static {
        System.loadLibrary("snow_common");
    }

    /**
     * 두 문자열을 짧은 쪽 길이까지 글자 단위로 XOR 한다.
     */
    public static String StringXorCalc(String sign, String text) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < sign.length() && i < text.length(); ++i) {
            ret.append((char)(sign.charAt(i)^text.charAt(i)));
        }

        return ret.toString();
    }
}
