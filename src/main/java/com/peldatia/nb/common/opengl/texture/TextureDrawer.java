package com.peldatia.nb.common.opengl.texture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.peldatia.nb.common.opengl.gles.GlUtil;

import java.nio.FloatBuffer;

/**
 * Base of the drawers that draw a texture with their own GL program. The program is built when
 * the drawer is created, so a drawer must be created on a thread whose GL context is current.
 * Quads are four-vertex triangle strips: (-1,-1), (1,-1), (-1,1), (1,1).
 */
public abstract class TextureDrawer {

    private static final float[] VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Texture coordinates for 0, 90, 180 and 270 degrees clockwise.
     */
    private static final float[][] TEXTURE_COORDS = {
            {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f},
            {1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f},
            {1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f},
            {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f},
    };

    public TextureDrawer() {
        init();
    }

    /**
     * Builds the GL program; by default through initProgram.
     */
    protected void init() {
        initProgram();
    }

    /**
     * Hook for subclasses that build their program here. Called from the base constructor, so it
     * must only use constants and fields it sets itself.
     */
    protected void initProgram() {
    }

    /**
     * Draws the texture; returns the id of the texture drawn into, or 0 when drawing to the
     * current framebuffer.
     */
    public abstract int draw(int textureId, float[] texMatrix);

    public abstract void setSize(int width, int height);

    /**
     * Size of the surface the drawer renders to.
     */
    public void setOutputSize(int width, int height) {
        setSize(width, height);
    }

    protected static FloatBuffer createVertexBuffer() {
        return GlUtil.createFloatBuffer(VERTICES);
    }

    protected static FloatBuffer createTextureCoordBuffer(int rotation) {
        return createRotatedTextureBuffer(rotation);
    }

    public static FloatBuffer getDefaultVertexBuffer() {
        return createVertexBuffer();
    }

    public static FloatBuffer createCubeBuffer() {
        return createVertexBuffer();
    }

    public static FloatBuffer createTextureBuffer(int rotation) {
        return createRotatedTextureBuffer(rotation);
    }

    /**
     * Texture coordinates rotated clockwise by the given degrees, rounded down to a multiple of 90
     * (negative values count backwards, so -90 is 270).
     */
    public static FloatBuffer createRotatedTextureBuffer(int rotation) {
        int index = ((rotation / 90) % 4 + 4) % 4;
        return GlUtil.createFloatBuffer(TEXTURE_COORDS[index]);
    }

    /**
     * A new external (OES) texture with linear filtering and edges clamped, for a SurfaceTexture.
     */
    public static int createExternalTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GlUtil.checkGlError("createExternalTexture");
        return textures[0];
    }

    public static int createExternalTextureId() {
        return createExternalTexture();
    }

    public static int createOesTexture() {
        return createExternalTexture();
    }
}
