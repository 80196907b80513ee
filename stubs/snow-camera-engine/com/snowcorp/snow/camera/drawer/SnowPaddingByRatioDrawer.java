// Stand-in for the camera engine's padding drawer: fits the source into the output size,
// keeping its aspect ratio, with the rest left clear.
package com.snowcorp.snow.camera.drawer;

import android.opengl.GLES20;

import com.snowcorp.snow.camera.gl.BufferUtil;
import com.snowcorp.snow.camera.gl.FrameBuffer;

/** Draws a 2D texture of sourceWidth x sourceHeight centred in its own frame buffer. */
public class SnowPaddingByRatioDrawer extends AbsSnowGLDrawer {
    private final int sourceWidth;
    private final int sourceHeight;
    private final SnowBasicDrawer drawer = new SnowBasicDrawer(false);
    private final DrawerData output = new DrawerData();
    private final int[] vertexBuffer = new int[1];
    private FrameBuffer frameBuffer;

    public SnowPaddingByRatioDrawer(int sourceWidth, int sourceHeight) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    public void setTexCoordBuffer(int texCoordBufferId) {
        drawer.setTexCoordBuffer(texCoordBufferId);
    }

    @Override
    public DrawerData draw(DrawerData data, long timeUs) {
        if (frameBuffer == null) {
            frameBuffer = new FrameBuffer();
            frameBuffer.init(width, height, FrameBuffer.DepthBufferType.NONE);
            java.nio.FloatBuffer vertices = BufferUtil.createVertexBuffer(width, height, sourceWidth, sourceHeight);
            GLES20.glGenBuffers(1, vertexBuffer, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.limit() * 4, vertices, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            drawer.setVertexBuffer(vertexBuffer[0]);
        }
        frameBuffer.bind();
        drawer.draw(data, timeUs);
        frameBuffer.unbind();
        output.setTextureId(frameBuffer.getTextureId());
        return output;
    }

    public void release() {
        drawer.release();
        if (frameBuffer != null) {
            frameBuffer.release();
            GLES20.glDeleteBuffers(1, vertexBuffer, 0);
            frameBuffer = null;
        }
    }
}
