/*
 * Wraps one GL vertex buffer of interleaved per-vertex data and one index buffer, plus a material
 * and an optional group id. bind points the position, normal and texture attributes into the
 * buffer and binds the indices. unbind disables those attributes and clears both bindings. destroy
 * deletes the buffers and the material.
 */
package com.peldatia.nb.common.opengl.obj;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.peldatia.nb.common.opengl.obj.builder.Material;

public class Vbo {
    protected static final int FL_SIZE = 4; // size of float in bytes, each item

    /**
     * Each vertex is 11 floats: position at byte 0, normal at 12, tangent at 24 and texture
     * coordinates at 36. An offset of 0 also works as a byte offset.
     */
    public static final int ATTR_VERTEX_OFFSET_FLOATS = 0;
    public static final int ATTR_VERTEX_FLOATS_PER = 3;
    public static final int ATTR_TANGENT_OFFSET_BYTES = 24;
    public static final int ATTR_TANGENT_FLOATS_PER = 3;
    public static final int ATTR_TEXTURE_OFFSET_BYTES = 36;
    public static final int ATTR_TEXTURE_FLOATS_PER = 2;
    public static final int ATTR_NORMAL_OFFSET_BYTES = 12;
    public static final int ATTR_NORMAL_FLOATS_PER = 3;
    /**
     * 3 + 2 + 3 + 3 = 11 floats, so ATTR_STRIDE is 11 * 4 = 44 bytes.
     */
    public static final int ATTR_SIZE_FLOATS = ATTR_TANGENT_FLOATS_PER + ATTR_TEXTURE_FLOATS_PER + ATTR_NORMAL_FLOATS_PER + ATTR_VERTEX_FLOATS_PER;
    public static final int ATTR_STRIDE = ATTR_SIZE_FLOATS * FL_SIZE;

    protected Material material = null;
    protected String groupId = null;
    protected int verticeAttributesId = 0;
    protected int indicesId = 0;
    protected int indicesCount = 0;

    public Vbo(Material material, String groupId, int verticeId, int indicesId, int indicesCount) {
        this.material = material;
        this.verticeAttributesId = verticeId;
        this.indicesId = indicesId;
        this.indicesCount = indicesCount;
        // An empty id stays null, so getGroupId returns null for both null and empty input.
        if (!TextUtils.isEmpty(groupId)) {
            this.groupId = groupId;
        }
    }

    /**
     * Tangents are not bound here; the 44-byte stride steps over them.
     */
    public void bind(int aPositionLocation, int aNormalLocation, int aTextureCoordLocation) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, verticeAttributesId);

        GLES20.glVertexAttribPointer(
                aPositionLocation,
                ATTR_VERTEX_FLOATS_PER,
                GLES20.GL_FLOAT,
                false,
                ATTR_STRIDE,
                ATTR_VERTEX_OFFSET_FLOATS // already in bytes
        );

        GLES20.glEnableVertexAttribArray(aPositionLocation);

        GLES20.glVertexAttribPointer(
                aNormalLocation,
                ATTR_NORMAL_FLOATS_PER,
                GLES20.GL_FLOAT,
                false,
                ATTR_STRIDE,
                ATTR_NORMAL_OFFSET_BYTES
        );

        GLES20.glEnableVertexAttribArray(aNormalLocation);

        GLES20.glVertexAttribPointer(
                aTextureCoordLocation,
                ATTR_TEXTURE_FLOATS_PER,
                GLES20.GL_FLOAT,
                false,
                ATTR_STRIDE,
                ATTR_TEXTURE_OFFSET_BYTES
        );

        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);

        // The element buffer is left bound for the caller's indexed draw, and unbind clears it.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indicesId);
    }

    public void unbind(int aPositionLocation, int aNormalLocation, int aTextureCoordLocation) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, verticeAttributesId);

        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aNormalLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordLocation);

        // Both bindings are reset to 0 so that later GL calls don't read this object's buffers.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * Deletes both buffers in one call and destroys the material. When a material exists, the
     * zeroed ids and count make isDrawable return false afterwards.
     */
    public void destroy() {
        int[] aBuffer = new int[2];
        aBuffer[0] = verticeAttributesId;
        aBuffer[1] = indicesId;
        GLES20.glDeleteBuffers(aBuffer.length, aBuffer, 0);

        if (material != null) {
            material.destroy();
        }
        verticeAttributesId = 0;
        indicesId = 0;
        indicesCount = 0;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIndicesCount() {
        return indicesCount;
    }

    public Material getMaterial() {
        return material;
    }

    /**
     * With no material the buffer counts as drawable, whatever its index count.
     */
    public boolean isDrawable() {
        if (material != null && (material.isDestroyed() || indicesCount <= 0)) {
            return false;
        }
        return true;
    }

}
