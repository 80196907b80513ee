/*
 * Holds a shared UTF-8 Charset constant.
 */
package com.peldatia.nb.common.util.apache.compress;

import java.nio.charset.Charset;

public class Charsets {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
