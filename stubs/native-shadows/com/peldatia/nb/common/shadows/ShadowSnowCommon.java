// Stand-in, as a Robolectric shadow, for the native library behind an in-tree class (no native
// library loads on the JVM). Register it in robolectric.properties (shadows=...).
package com.peldatia.nb.common.shadows;

import com.peldatia.nb.common.util.SnowCommon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native library holds the key material that unlocks encrypted sticker and filter assets.
 * None exists here: every key comes back empty, so encrypted assets cannot be opened.
 */
@Implements(value = SnowCommon.class, isInAndroidSdk = false)
public class ShadowSnowCommon {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String stringFromJNI(String key) {
        return "";
    }
}
