/*
 * Mutable holder for a view's position, scale and rotation, handed between caption types and
 * CaptionView, which casts x and y to int for the ViewTransformer.
 */
package com.peldatia.nb.common.component.view.decoration.editcaption;

/**
 * 뷰의 위치 정보를 담은 클래스
 */
public class ViewTransformInfo implements Cloneable {
    private float x, y, scaleX, scaleY, rotation;

    /**
     * Leaves every field at 0, including both scales.
     */
    public ViewTransformInfo() {}

    public ViewTransformInfo(float x, float y, float scaleX, float scaleY, float rotation) {
        this.x = x;
        this.y = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Builds a new instance with the same five values; clone returns the same result, so changing
     * the copy leaves the source alone.
     */
    public ViewTransformInfo copy() {
        return new ViewTransformInfo(x, y, scaleX, scaleY, rotation);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
