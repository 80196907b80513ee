/*
 * Extends the buffer wrapper with a list of extra GL buffer ids for vertex animation and with a
 * bind that also feeds tangents. The setter, getter and destroy all take the instance lock around
 * the list. destroy deletes the base buffers and material first, then every animation buffer. An
 * enum maps an int to the animation kind.
 */
package com.peldatia.nb.common.opengl.obj.animation;

import android.opengl.GLES20;

import com.peldatia.nb.common.opengl.obj.Vbo;
import com.peldatia.nb.common.opengl.obj.builder.Material;

import java.util.ArrayList;
import java.util.List;

public class AnimVbo extends Vbo {

    // buffer ids used for vertex animation
    private final List<Integer> mVertexAnimationVboList = new ArrayList<Integer>();

    public AnimVbo(Material material, String groupId, int verticeId, int indicesId, int indicesCount) {
        super(material, groupId, verticeId, indicesId, indicesCount);
    }

    /**
     * Returns the live list, not a copy; the lock covers only reading the reference.
     */
    public List<Integer> getVertexAnimationVboList() {
        synchronized (this) {
            return mVertexAnimationVboList;
        }

    }

    /**
     * Clears and refills the list in array order under the instance lock, so destroy never sees a
     * half-filled list. Ids that are removed are not deleted here.
     */
    public void setAnimationVertexVboArray(int[] animationVertexVboArray) {
        synchronized (this) {
            mVertexAnimationVboList.clear();
            for (int buffer : animationVertexVboArray) {
                mVertexAnimationVboList.add(buffer);
            }
        }
    }


    /**
     * Uses the same interleaved layout as Vbo.bind, plus tangents at byte 24; all four attributes
     * share the 44-byte stride.
     */
    public void bind(int aPositionLocation, int aNormalLocation, int aTangentLocation, int aTextureCoordLocation) {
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
                aTangentLocation,
                ATTR_TANGENT_FLOATS_PER,
                GLES20.GL_FLOAT,
                false,
                ATTR_STRIDE,
                ATTR_TANGENT_OFFSET_BYTES
        );

        GLES20.glEnableVertexAttribArray(aTangentLocation);

        GLES20.glVertexAttribPointer(
                aTextureCoordLocation,
                ATTR_TEXTURE_FLOATS_PER,
                GLES20.GL_FLOAT,
                false,
                ATTR_STRIDE,
                ATTR_TEXTURE_OFFSET_BYTES
        );

        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indicesId);
    }

    /**
     * Disables all four attributes enabled by the four-argument bind, then clears both buffer
     * bindings.
     */
    public void unbind(int aPositionLocation, int aNormalLocation, int aTangentLocation, int aTextureCoordLocation) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, verticeAttributesId);

        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aNormalLocation);
        GLES20.glDisableVertexAttribArray(aTangentLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordLocation);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    @Override
    public void destroy() {
        // One lock spans both deletions, so the list can't change between them.
        synchronized (this) {
            super.destroy();

            if (!mVertexAnimationVboList.isEmpty()) {
                // Copies the Integer ids into an int array for glDeleteBuffers; index ends equal
                // to the list size.
                int[] aBuffer = new int[mVertexAnimationVboList.size()];
                int index = 0;
                for (int id : mVertexAnimationVboList) {
                    aBuffer[index++] = id;
                }
                GLES20.glDeleteBuffers(index, aBuffer, 0);
            }
        }
    }

    public enum AnimationTargetType {
        TEXTURE_ANIMATION,
        VERTEX_ANIMATION;

        /**
         * Overloads the String valueOf. Any int that is not an ordinal, such as 2 or -1, maps to
         * TEXTURE_ANIMATION, so this never returns null.
         */
        public static AnimationTargetType valueOf(int ordinal) {
            for (AnimationTargetType e : values()) {
                if (e.ordinal() == ordinal) {
                    return e;
                }
            }

            return TEXTURE_ANIMATION;
        }
    }

}
