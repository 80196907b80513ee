// Stand-in for the camera engine's basic drawer: draws a texture as it is, with no effect.
package com.snowcorp.snow.camera.drawer;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.snowcorp.snow.camera.gl.BufferUtil;
import com.snowcorp.snow.camera.gl.FrameBuffer;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * Copies a texture. Made with offscreen true it reads an external (camera or decoder) texture
 * and draws into its own frame buffer of the output size, returning that texture; otherwise it
 * reads a 2D texture and draws into whatever target is bound, returning the data unchanged.
 * The quad comes from the vertex buffer object set with setVertexBuffer, or the full viewport.
 */
public class SnowBasicDrawer extends AbsSnowGLDrawer {
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_EXTERNAL =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private final boolean offscreen;
    private final float[] identity = new float[16];
    private final FloatBuffer vertices = BufferUtil.createVertexBuffer();
    private final DrawerData output = new DrawerData();
    private FrameBuffer frameBuffer;
    private int program;
    private int vertexBufferId;
    private int texCoordBufferId;

    public SnowBasicDrawer(boolean offscreen) {
        this.offscreen = offscreen;
        Matrix.setIdentityM(identity, 0);
    }

    /** A new size gives a new frame buffer at the next draw. */
    @Override
    public void setSize(int width, int height) {
        if (frameBuffer != null && (width != this.width || height != this.height)) {
            frameBuffer.release();
            frameBuffer = null;
        }
        super.setSize(width, height);
    }

    public void setVertexBuffer(int vertexBufferId) {
        this.vertexBufferId = vertexBufferId;
    }

    public void setTexCoordBuffer(int texCoordBufferId) {
        this.texCoordBufferId = texCoordBufferId;
    }

    @Override
    public DrawerData draw(DrawerData data, long timeUs) {
        return draw(data, identity, BufferUtil.TEXTURE_BUFFER, timeUs);
    }

    @Override
    public DrawerData draw(DrawerData data, float[] texMatrix, FloatBuffer texCoords, long timeUs) {
        if (program == 0) {
            program = OpenGlUtils.loadProgram(VERTEX_SHADER, offscreen ? FRAGMENT_SHADER_EXTERNAL : FRAGMENT_SHADER_2D);
        }
        if (offscreen) {
            if (frameBuffer == null) {
                frameBuffer = new FrameBuffer();
                frameBuffer.init(width, height, FrameBuffer.DepthBufferType.NONE);
            }
            frameBuffer.bind();
        }
        int target = offscreen ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, data.getTextureId());
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoord);
        if (vertexBufferId != 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, 0);
        } else {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertices);
        }
        if (texCoordBufferId != 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBufferId);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, 0);
        } else {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
        if (!offscreen) {
            return data;
        }
        frameBuffer.unbind();
        output.setTextureId(frameBuffer.getTextureId());
        return output;
    }

    public void release() {
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
