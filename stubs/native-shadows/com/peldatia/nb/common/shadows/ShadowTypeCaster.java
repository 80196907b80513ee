// Stand-in, as a Robolectric shadow, for the native library behind an in-tree class (no native
// library loads on the JVM). Register it in robolectric.properties (shadows=...).
package com.peldatia.nb.common.shadows;

import com.peldatia.nb.common.util.TypeCaster;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** 16-bit PCM samples to bytes and back, little-endian as Android audio is. */
@Implements(value = TypeCaster.class, isInAndroidSdk = false)
public class ShadowTypeCaster {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] shortToByte(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }

    /** An odd trailing byte has no sample and is dropped. */
    @Implementation
    protected static short[] byteToShort(byte[] samples) {
        short[] shorts = new short[samples.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((samples[2 * i] & 0xff) | (samples[2 * i + 1] << 8));
        }
        return shorts;
    }
}
