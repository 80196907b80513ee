package com.peldatia.nb.common.util;

import com.peldatia.nb.common.util.apache.codec.DigestUtils;
import com.peldatia.nb.common.util.apache.codec.Hex;
import com.peldatia.nb.common.util.apache.compress.Charsets;

public class CryptUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String md5(String text) {
        return new String(Hex.encodeHex(DigestUtils.md5(text.getBytes(Charsets.UTF_8))));
    }
}
