/*
 * Renders offscreen into a texture. init allocates an empty RGBA texture of the given size and
 * attaches it as colour attachment 0 of a new frame buffer. bind sends drawing there with a
 * matching viewport after clearing, and unbind returns to the default frame buffer with the
 * viewport bind saved. getTextureId then feeds the result to later draws. Call init before bind,
 * and bind before each unbind.
 */
package com.snowcorp.snow.camera.gl;

import android.opengl.GLES20;

/** An offscreen target: a frame buffer with an RGBA texture attached. Needs a current GL context. */
public class FrameBuffer {

    public enum DepthBufferType {
        NONE
    }

    private final int[] frameBuffer = new int[1];
    private final int[] texture = new int[1];
    /**
     * Holds x, y, width and height as read in bind. unbind writes them back, so calling unbind
     * before any bind sets a 0,0,0,0 viewport.
     */
    private final int[] previousViewport = new int[4];
    private int width;
    private int height;

    public void init(int width, int height, DepthBufferType depthBufferType) {
        this.width = width;
        this.height = height;
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // Null data only allocates width x height RGBA storage with undefined contents; bind's
        // clear gives it defined pixels before drawing.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // On OpenGL ES 2.0 a non-power-of-two texture, such as 720x1280, is only complete with
        // clamp-to-edge wrapping and a non-mipmap min filter.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                texture[0], 0);
        // Both bindings are reset so later GL calls cannot change this texture or frame buffer by
        // accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Draws go to the texture from here until unbind, which restores the viewport. */
    public void bind() {
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previousViewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        // Only colour is cleared, to whatever clear colour is current.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3]);
    }

    public int getTextureId() {
        return texture[0];
    }

    public void release() {
        // The ids stay in the arrays after deletion, so call init again before any further use.
        GLES20.glDeleteTextures(1, texture, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
    }
}
