/*
 * Mesh type that keeps two alpha values, set through its two setters, and inherits point building
 * from BaseFlipableMesh; its triangle, edge and weight getters return null.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable;

public class BaseAlphaMaskMesh extends BaseFlipableMesh {
    protected float alphaFirst;
    protected float alphaSecond;

    @Override
    public short[] getTriangleIndices() {
        return null;
    }

    @Override
    public short[] getEdgeIndices() {
        return null;
    }

    @Override
    public float[] getWeights() {
        return null;
    }

    public void setAlphaFirst(float alphaFirst) {
        this.alphaFirst = alphaFirst;
    }

    public void setAlphaSecond(float alphaSecond) {
        this.alphaSecond = alphaSecond;
    }
}
