package com.peldatia.nb.common.opengl.texture;

import android.graphics.Bitmap;

/**
 * JNI bindings. The native library is loaded once when the class is initialized, and a missing
 * library fails at that point.
 */
public class OutputTextureNative {

    static {
        System.loadLibrary( "output-texture-library" );
    }

    /**
     * native init
     */
    public native int initNative(int width, int height);

    /**
     * opengl에서 사용할 texture id를 만들어 되돌려 준다.
     */
    public native int getNewTextureNative(int maxWidth, int height);

    /**
     * 현재 opengl buffer로 부터 rgb값을 받아와 반환.
     */
    public native void getOutputNative(int width, Bitmap outBitmap);

    /**
     * pixelPtr is a native address obtained from allocPixelBufferNative.
     */
    public native void getOutputBufferNative(long pixelPtr);

    public native void getOutputBufferArrayNative(byte[] array);

    public native void drawNative(int newTexture, byte[] pixelArray, boolean isFront);

    /**
     * create pixel buffer ptr
     */
    public native long allocPixelBufferNative();

    public native long drawNative2PixelPtr(int newTexture, long pixelPtr, boolean isFront);

    /**
     * Takes a pointer from allocPixelBufferNative; that pointer must not be used after this call.
     */
    public native void releasePixelBufferNative( long pixelPtr );

    /**
     * native release
     */
    public native void releaseNative();
}
