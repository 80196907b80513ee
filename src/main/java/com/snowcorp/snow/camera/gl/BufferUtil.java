package com.snowcorp.snow.camera.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Vertex and texture coordinate buffers for a quad drawn as a four-vertex triangle strip. */
public class BufferUtil {
    private static final float[] VERTICES = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] TEX_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    /** Texture coordinates covering the whole texture. Shared: read it, never write it. */
    public static final FloatBuffer TEXTURE_BUFFER = createTexCoordBuffer();

    /** The quad filling the whole viewport. */
    public static FloatBuffer createVertexBuffer() {
        return toBuffer(VERTICES);
    }

    public static FloatBuffer createTexCoordBuffer() {
        return toBuffer(TEX_COORDS);
    }

    /**
     * The largest quad of the source's aspect ratio that fits a width x height viewport, centred.
     * For example a 720x1280 source in a 720x720 viewport gets x from -0.5625 to 0.5625.
     */
    public static FloatBuffer createVertexBuffer(int width, int height, int srcWidth, int srcHeight) {
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float viewRatio = (float) width / height;
        float srcRatio = (float) srcWidth / srcHeight;
        if (srcRatio > viewRatio) {
            scaleY = viewRatio / srcRatio;
        } else {
            scaleX = srcRatio / viewRatio;
        }
        float[] vertices = new float[VERTICES.length];
        for (int i = 0; i < vertices.length; i += 2) {
            vertices[i] = VERTICES[i] * scaleX;
            vertices[i + 1] = VERTICES[i + 1] * scaleY;
        }
        return toBuffer(vertices);
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
