// Stand-in, as a Robolectric shadow, for the native library behind an in-tree class (no native
// library loads on the JVM). Register it in robolectric.properties (shadows=...).
package com.peldatia.nb.common.shadows;

import android.graphics.Bitmap;

import com.peldatia.nb.common.opengl.texture.OutputTextureNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads GL output into bitmaps and pixel buffers natively. GL draws nothing on the JVM, so there
 * are no pixels to read: outputs are left as they are and buffers are plain handles.
 */
@Implements(value = OutputTextureNative.class, isInAndroidSdk = false)
public class ShadowOutputTextureNative {
    private long nextBuffer = 1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int initNative(int width, int height) {
        return 0;
    }

    @Implementation
    protected long allocPixelBufferNative() {
        return nextBuffer++;
    }

    @Implementation
    protected long drawNative2PixelPtr(int newTexture, long pixelPtr, boolean isFront) {
        return pixelPtr;
    }

    @Implementation
    protected void getOutputNative(int width, Bitmap outBitmap) {
    }

    @Implementation
    protected void releasePixelBufferNative(long pixelPtr) {
    }

    @Implementation
    protected void releaseNative() {
    }
}
