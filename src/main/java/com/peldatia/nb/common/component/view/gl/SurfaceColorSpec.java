/*
 * Each constant holds one fixed set of red, green, blue and alpha bit depths, set once in the
 * constructor and read back through the four getters.
 */
package com.peldatia.nb.common.component.view.gl;

/**
 * Bits per colour channel of a GL surface.
 */
public enum SurfaceColorSpec {
    /**
     * Eight bits for each of the four channels, 32 bits per pixel in all.
     */
    RGBA8(8, 8, 8, 8);

    private final int redSize;
    private final int greenSize;
    private final int blueSize;
    private final int alphaSize;

    SurfaceColorSpec(int redSize, int greenSize, int blueSize, int alphaSize) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
    }

    public int getRedSize() {
        return redSize;
    }

    public int getGreenSize() {
        return greenSize;
    }

    public int getBlueSize() {
        return blueSize;
    }

    public int getAlphaSize() {
        return alphaSize;
    }
}
