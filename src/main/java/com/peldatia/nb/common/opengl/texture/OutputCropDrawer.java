/*
 * Draws a 2D texture as a full quad into whatever framebuffer is bound, shifting the sampled
 * coordinates by xDiff and yDiff so the picture moves inside the output. The constructor builds
 * the quad buffers, initProgram compiles the shader and looks up its handles, and setSize fixes
 * the viewport. The setters change the shift used by all later draws. Nothing here binds a
 * framebuffer, so the caller chooses the target.
 */
package com.peldatia.nb.common.opengl.texture;

import android.opengl.GLES20;

import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.nio.FloatBuffer;

public class OutputCropDrawer extends TextureDrawer {

    private final String vertexShaderCode =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = aPosition;\n" +
                    "    vTextureCoord = aTextureCoord.xy;\n" +
                    "}\n";

    /**
     * Subtracting the shift moves the image toward positive coordinates: with xDiff 0.1 the
     * fragment at x 0.5 samples 0.4, so content appears a tenth of the width to the right. What
     * shows at the exposed edge depends on the source texture's wrap mode.
     */
    private final String fragmentShaderCode =
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform float uTextureXDiff;\n" +
                    "uniform float uTextureYDiff;\n" +
                    "void main() {\n" +
                    "   vec2 orgTextureCoord = vTextureCoord;\n" +
                    "   orgTextureCoord.x -= uTextureXDiff;\n" +
                    "   orgTextureCoord.y -= uTextureYDiff;\n" +
                    "   gl_FragColor = texture2D(sTexture, orgTextureCoord);\n" +
                    "}\n";


    private FloatBuffer vertexBuffer, textureBuffer;
    private int program;

    private int aPositionHandle;
    private int aTextureCoordHandle;
    private int sTextureHandle;

    private int uTextureXDiffHandle;
    private int uTextureYDiffHandle;

    private int width = -1;
    private int height = -1;

    /**
     * Shifts are in normalized texture units and start at 0, so draws are unshifted until a setter
     * is called.
     */
    private float xDiff = 0f;
    private float yDiff = 0f;

    public OutputCropDrawer() {
        vertexBuffer = createVertexBuffer();
        textureBuffer = createTextureCoordBuffer(0);
    }

    @Override
    public int draw(int textureNo, float[] unused) {

        return draw(textureNo, vertexBuffer, textureBuffer);
    }

    public int draw(int textureNo, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {

        // Until setSize runs, both sizes are -1, which GL rejects as a viewport size, so the
        // previous viewport stays in effect.
        GLES20.glViewport(0, 0, width, height);

        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(program);

        // Vertex Position Array
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Texture Coordinate Array
        textureBuffer.position(0);
        GLES20.glEnableVertexAttribArray(aTextureCoordHandle);
        GLES20.glVertexAttribPointer(aTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // The uniforms are set after glUseProgram because uniform values apply to the program
        // currently in use.
        GLES20.glUniform1f(uTextureXDiffHandle, xDiff);
        GLES20.glUniform1f(uTextureYDiffHandle, yDiff);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureNo);
        GLES20.glUniform1i(sTextureHandle, 0);

        // Draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Post-render
        GLES20.glDisableVertexAttribArray(aPositionHandle);
        GLES20.glDisableVertexAttribArray(aTextureCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram( 0 );

        // Always returns 0, because the output lands in the caller's bound framebuffer and not in
        // a texture owned here.
        return 0;
    }

    @Override
    protected void initProgram() {

        program = OpenGlUtils.loadProgram(vertexShaderCode, fragmentShaderCode);

        aPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        aTextureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        sTextureHandle = GLES20.glGetUniformLocation(program, "sTexture");
        uTextureXDiffHandle = GLES20.glGetUniformLocation(program, "uTextureXDiff");
        uTextureYDiffHandle = GLES20.glGetUniformLocation(program, "uTextureYDiff");
    }

    public void setXDiff(float xDiff) {

        this.xDiff = xDiff;
    }

    public void setYDiff(float yDiff) {

        this.yDiff = yDiff;
    }

    @Override
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }
}
