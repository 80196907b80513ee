/*
 * Copies a 2D texture to the currently bound framebuffer as an opaque full quad, forcing alpha to
 * 1. The constructor installs default quad buffers through setBuffers, initProgram compiles the
 * shader and checks every handle, and setSize gives the viewport size. draw and drawWithBuffers
 * then render with caller-supplied buffers or the defaults. Both return 0, since the class owns no
 * render target.
 */
package com.peldatia.nb.common.opengl.texture;

import android.opengl.GLES20;

import com.peldatia.nb.common.opengl.gles.GlUtil;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.nio.FloatBuffer;

public class OutputTextureDrawer extends TextureDrawer {

    private final String vertexShaderCode =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";

    /**
     * Alpha is fixed at 1.0, so transparent source pixels come out opaque in their stored RGB
     * color.
     */
    private final String fragmentShaderCode =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = vec4(texture2D(sTexture, vTextureCoord).rgb, 1.0);\n" +
            "}\n";

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private int program;

    private int aPositionHandle;
    private int aTextureCoordHandle;
    private int sTextureHandle;

    int width = -1;
    int height = -1;

    public OutputTextureDrawer() {
        setBuffers(createVertexBuffer(), createTextureCoordBuffer(0));
    }

    public int draw(int textureNo) {

        return drawWithBuffers(textureNo, vertexBuffer, textureBuffer);
    }

    public int drawWithBuffers(int textureNo, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {

        GLES20.glViewport(0, 0, width, height);

        // Clears depth as well as color in the bound framebuffer before the quad covers the
        // viewport.
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glUseProgram(program);

        // Vertex Position Array
        if( vertexBuffer == null ) {
            vertexBuffer = this.vertexBuffer;
        }
        // Rewinds because glVertexAttribPointer reads from the current position; positions and
        // coordinates are tightly packed float pairs, hence stride 0.
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Texture Coordinate Array
        if( textureBuffer == null ) {
            textureBuffer = this.textureBuffer;
        }
        textureBuffer.position(0);
        GLES20.glEnableVertexAttribArray(aTextureCoordHandle);
        GLES20.glVertexAttribPointer(aTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureNo);
        // Points the sampler at unit 0, matching the texture unit made active above.
        GLES20.glUniform1i(sTextureHandle, 0);

        // Draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Post-render
        GLES20.glDisableVertexAttribArray(aPositionHandle);
        GLES20.glDisableVertexAttribArray(aTextureCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram( 0 );

        return 0;
    }

    @Override
    public int draw(int textureNo, float[] unused) {

        return drawWithBuffers(textureNo, vertexBuffer, textureBuffer);
    }

    @Override
    protected void initProgram() {

        program = OpenGlUtils.loadProgram(vertexShaderCode, fragmentShaderCode);

        aPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        GlUtil.checkLocation(aPositionHandle, "aPosition");
        aTextureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GlUtil.checkLocation(aTextureCoordHandle, "aTextureCoord");

        sTextureHandle = GLES20.glGetUniformLocation(program, "sTexture");
        GlUtil.checkLocation(sTextureHandle, "sTexture");
    }

    @Override
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Replaces the defaults used by draw and by null arguments to drawWithBuffers; the buffers are
     * kept by reference.
     */
    public void setBuffers( FloatBuffer vertexBuffer, FloatBuffer fbTextureCoordBuf ) {
        this.vertexBuffer = vertexBuffer;
        textureBuffer = fbTextureCoordBuf;
    }
}
