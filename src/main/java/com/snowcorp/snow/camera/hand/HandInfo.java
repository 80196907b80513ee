package com.snowcorp.snow.camera.hand;

/**
 * One tracked hand in a preview frame: its box in preview pixels and normalized to the preview,
 * the centre (left, top) and rotation in screen terms, the gesture label, the tracking id and
 * the detect type it was found with.
 */
public class HandInfo {
    private float normalizedX;
    private float normalizedY;
    private float normalizedWidth;
    private float normalizedHeight;
    private int x;
    private int y;
    private int width;
    private int height;
    private int label;
    private int id;
    private float left;
    private float top;
    private int previewWidth;
    private int previewHeight;
    private int rotation;
    private int detectType;

    public void setNormalizedX(float normalizedX) {
        this.normalizedX = normalizedX;
    }

    public void setNormalizedY(float normalizedY) {
        this.normalizedY = normalizedY;
    }

    public void setNormalizedWidth(float normalizedWidth) {
        this.normalizedWidth = normalizedWidth;
    }

    public void setNormalizedHeight(float normalizedHeight) {
        this.normalizedHeight = normalizedHeight;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }
}
