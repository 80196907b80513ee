/*
 * Renders an external-OES texture into an RGBA texture this class owns, so later passes can sample
 * the result as an ordinary GL_TEXTURE_2D. initProgram compiles the shader and looks up its
 * handles. setSize creates the framebuffer and its color texture. draw or drawWithMatrices then
 * binds that framebuffer, draws a four-vertex strip with the caller's matrices, restores default
 * bindings and returns the owned texture id. setSize must run before any draw, and release frees
 * the framebuffer, the texture and the program.
 */
package com.peldatia.nb.common.opengl.texture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.peldatia.nb.common.opengl.gles.GlUtil;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * draw input texture to output texture.
 */
public class InputTextureDrawer extends TextureDrawer {

    /**
     * Each position is multiplied by uMVPMatrix and each texture coordinate by uTexMatrix, so any
     * crop, flip or rotation in the caller's texture matrix is applied per vertex.
     */
    private final String vertexShaderCode =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * The samplerExternalOES sampler and its extension directive mean the input must be bound to
     * GL_TEXTURE_EXTERNAL_OES, which is the target getTextureTarget returns.
     */
    private final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private int program;
    private int aPositionHandle;
    private int aTextureCoordHandle;
    private int uMVPMatrixHandle;
    private int uTexMatrixHandle;

    FloatBuffer vertexBuffer;
    FloatBuffer textureBuffer;

    /**
     * Single-element arrays holding the framebuffer and its color attachment; they are null until
     * setSize allocates them and again after releaseFramebuffer.
     */
    private int[] mFramebuffers = null;
    private int[] mTextures = null;

    /**
     * Size of the allocated target; -1 means nothing is allocated, so the first setSize with a
     * real size always allocates.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    public InputTextureDrawer() {
        vertexBuffer = createVertexBuffer();
        textureBuffer = createTextureCoordBuffer(0);
    }

    @Override
    protected void initProgram() {
        program = OpenGlUtils.loadProgram(vertexShaderCode, fragmentShaderCode);

        aPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        GlUtil.checkLocation(aPositionHandle, "aPosition");
        aTextureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GlUtil.checkLocation(aTextureCoordHandle, "aTextureCoord");

        uMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        GlUtil.checkLocation(uMVPMatrixHandle, "uMVPMatrix");
        uTexMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        GlUtil.checkLocation(uTexMatrixHandle, "uTexMatrix");

    }

    @Override
    public void setSize(final int w, final int h) {
        // Reallocates only when the size changes: calling setSize(1280, 720) twice keeps the same
        // texture, while a later setSize(720, 1280) deletes it and creates a new one, so texture
        // ids returned earlier are deleted.
        if (mWidth != w || mHeight != h) {

            if ( mFramebuffers != null ) {
                releaseFramebuffer();
            }

            setupFramebuffer( w, h );
        }
    }

    /**
     * Frees the framebuffer and texture, then the program, so both initProgram and setSize must
     * run again before another draw.
     */
    public void release() {
        releaseFramebuffer();

        GLES20.glDeleteProgram(program);
    }

    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public int draw(int textureName, float[] texMatrix) {

        // The identity MVP leaves the quad positions unchanged, so only the texture matrix affects
        // what is sampled.
        return drawWithMatrices(textureName, GlUtil.IDENTITY_MATRIX, texMatrix);
    }

    public int drawWithMatrices(int textureName, float[] mvpMatrix, float[] texMatrix) {

        // The quad is drawn from 4 vertices of 2 floats each; 8 is the byte stride (2 floats × 4
        // bytes) for both the positions and the texture coordinates.
        return drawTexture(mvpMatrix, vertexBuffer, 0, 4, 2, 8, texMatrix, textureBuffer, textureName, 8);
    }

    private int drawTexture(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex,
                            int vertexCount, int coordsPerVertex, int vertexStride,
                            float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {

        GlUtil.checkGlError("draw start");

        // This dereferences mFramebuffers, so setSize must have run; the viewport uses the
        // allocated size so the quad fills the whole target texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        GLES20.glViewport(0, 0, mWidth, mHeight);

        // Clears the owned target so any area the quad does not cover starts empty instead of
        // keeping the previous frame.
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(program);
        GlUtil.checkGlError("glUseProgram");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The sTexture uniform is never set here, so the shader samples from its default unit 0,
        // which is the unit made active just above.
        GLES20.glBindTexture(getTextureTarget(), textureId);

        // Copy the model / view / projection matrix over.
        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");

        GLES20.glUniformMatrix4fv(uTexMatrixHandle, 1, false, texMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");

        // Enable the "aPosition" vertex attribute.
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        GlUtil.checkGlError("glEnableVertexAttribArray");

        // Connect vertexBuffer to "aPosition".
        GLES20.glVertexAttribPointer(aPositionHandle, coordsPerVertex,
                GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        // Enable the "aTextureCoord" vertex attribute.
        GLES20.glEnableVertexAttribArray(aTextureCoordHandle);
        GlUtil.checkGlError("glEnableVertexAttribArray");

        // Connect texBuffer to "aTextureCoord".
        GLES20.glVertexAttribPointer(aTextureCoordHandle, 2,
                GLES20.GL_FLOAT, false, texStride, texBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        // Draw the rect.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        // Done -- disable vertex array.
        GLES20.glDisableVertexAttribArray(aPositionHandle);
        GLES20.glDisableVertexAttribArray(aTextureCoordHandle);

        GLES20.glBindTexture(getTextureTarget(), 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glUseProgram( 0 );

        // Returns the color texture attached to the framebuffer, not the input id, so callers can
        // feed it to the next pass.
        return mTextures[0];
    }

    /**
     * Creates the texture with null data, which only reserves w×h RGBA storage. It uses linear
     * filtering and edge clamping for later sampling, attaches the texture as color attachment 0
     * and clears it once.
     */
    private void setupFramebuffer( int w, int h ) {

        mFramebuffers = new int[1];
        mTextures = new int[1];

        GLES20.glGenFramebuffers( 1, mFramebuffers, 0 );

        GLES20.glGenTextures( 1, mTextures, 0 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextures[0] );
        GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h,
                                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null );

        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );

        GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, mFramebuffers[0] );
        GLES20.glFramebufferTexture2D( GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                                            GLES20.GL_TEXTURE_2D, mTextures[0], 0 );
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );

        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, 0 );
        GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, 0 );

        // The size is recorded only after allocation, so the comparison in setSize reflects what
        // actually exists.
        mWidth = w;
        mHeight = h;
    }

    private void releaseFramebuffer() {

        if (mTextures != null) {
            GLES20.glDeleteTextures( mTextures.length, mTextures, 0 );
            mTextures = null;
        }

        if( mFramebuffers != null ) {
            GLES20.glDeleteFramebuffers( mFramebuffers.length, mFramebuffers, 0 );
            mFramebuffers = null;
        }

        // Resetting to -1 makes the next setSize allocate even when it is called with the same
        // dimensions.
        mWidth = -1;
        mHeight = -1;
    }
}
