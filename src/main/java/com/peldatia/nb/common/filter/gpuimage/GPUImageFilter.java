package com.peldatia.nb.common.filter.gpuimage;

import android.opengl.GLES20;

import com.peldatia.nb.common.opengl.gles.GlUtil;

import java.nio.FloatBuffer;

/**
 * A GLES 2 filter: draws an input texture through its shader program. Shaders name the vertex
 * attributes "position" and "inputTextureCoordinate" and the input sampler "inputImageTexture".
 * The program is built by init (or by the first draw) on the GL thread.
 */
public class GPUImageFilter {

    private final String vertexShader;
    private final String fragmentShader;

    private int program;
    private int attribPosition;
    private int attribTextureCoordinate;
    private int uniformTexture;
    private boolean initialized;

    private int outputWidth;
    private int outputHeight;

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public final void init() {
        onInit();
        initialized = true;
    }

    /**
     * Builds the program and looks up the standard locations; subclasses add their own after
     * calling super.
     */
    public void onInit() {
        program = GlUtil.createProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getProgram() {
        return program;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * Sets the output size and tells the filter about it.
     */
    public void setSize(int width, int height) {
        onOutputSizeChanged(width, height);
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * Draws the texture as a quad into the currently bound framebuffer and returns 0.
     */
    public int draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!initialized) {
            init();
        }
        GLES20.glUseProgram(program);

        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uniformTexture, 0);

        onDrawBegin();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onDrawEnd();

        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        return 0;
    }

    /**
     * Called with the program in use and the input bound, just before the quad is drawn; set
     * extra uniforms and textures here.
     */
    protected void onDrawBegin() {
    }

    /**
     * Called right after the quad is drawn.
     */
    protected void onDrawEnd() {
    }
}
