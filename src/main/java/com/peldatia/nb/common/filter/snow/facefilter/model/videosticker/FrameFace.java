/*
 * Holds one detected face of a video frame: its placement (x, y, angle, width, height), its mesh
 * type, an average colour with each channel divided by 255, and two landmark sets. Raw landmarks
 * keep the incoming coordinates and feed getCenterX and getCenterY. addLandmarks instead runs the
 * points through the mesh from FaceOnlyDrawerHelper and stores them flat, rescaled by 2v - 1. The
 * two sets are filled independently, so neither add call updates the other.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.videosticker;

import android.graphics.PointF;

import com.peldatia.nb.common.filter.snow.facefilter.util.FaceOnlyDrawerHelper;

public class FrameFace {
    private float x;
    private float y;
    private float angle;
    private float height;
    private float width;
    private float averageR;
    private float averageG;
    private float averageB;
    private float[] averageSkinToneRGB;
    private int meshType;
    private float[] landmarks;
    private PointF[] rawLandmarks;

    /**
     * Shorts are scaled by 255f, so 128 becomes about 0.502. The averageSkinToneRGB array is built
     * once here, and later setAverageR/G/B calls change only the separate fields, not that array.
     */
    public FrameFace(float x, float y, float angle, float width, float height, int meshType, short averageR, short averageG, short averageB) {
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.width = width;
        this.height = height;
        this.meshType = meshType;
        this.averageR = averageR / 255f;
        this.averageG = averageG / 255f;
        this.averageB = averageB / 255f;
        this.averageSkinToneRGB = new float[] {this.averageR, this.averageG, this.averageB};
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

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    //--- landmark 정보들. ---

    public void setRawLandmarks(PointF[] rawLandmarks) {
        this.rawLandmarks = rawLandmarks;
    }

    public PointF[] getRawLandmarks() {
        return rawLandmarks;
    }

    /**
     * Averages the raw x values and returns (frameWidth - mean) / frameWidth, a mirrored fraction
     * of the width. For example, frameWidth 720 and mean 180 give 540 / 720 = 0.75. With
     * rawLandmarks null the mean stays 0 and the result is 1. An empty array divides 0 by 0 and
     * yields NaN.
     */
    public float getCenterX(float frameWidth) {

        float centerX = 0;

        if (rawLandmarks != null) {
            for (int i = 0; i < rawLandmarks.length; i++) {

                centerX += rawLandmarks[i].x;
            }
            centerX /= (float) rawLandmarks.length;
        }
        return (frameWidth - centerX) / frameWidth;
    }

    /**
     * Same as getCenterX on the y values; frameHeight 1280 and mean 320 give 0.75.
     */
    public float getCenterY(float frameHeight) {
        float centerY = 0;
        if (rawLandmarks != null) {
            for (int i = 0; i < rawLandmarks.length; i++) {
                centerY += rawLandmarks[i].y;
            }
            centerY /= (float) rawLandmarks.length;
        }

        return (frameHeight - centerY) / frameHeight;
    }

    public float getAverageR() {
        return averageR;
    }

    public void setAverageR(float averageR) {
        this.averageR = averageR;
    }

    public float getAverageG() {
        return averageG;
    }

    public float[] getAverageSkinToneRGB() {
        return averageSkinToneRGB;
    }

    public void setAverageSkinToneRGB(float[] averageSkinToneRGB) {
        this.averageSkinToneRGB = averageSkinToneRGB;
    }

    public void setAverageG(float averageG) {
        this.averageG = averageG;
    }

    public float getAverageB() {
        return averageB;
    }

    public void setAverageB(float averageB) {
        this.averageB = averageB;
    }


    public void addLandmarks(float[] landmarks) {
        // Pairs the flat array as x, y. An odd length drops the last value through integer
        // division.
        PointF[] pointF = new PointF[landmarks.length / 2];
        for (int i = 0; i < landmarks.length / 2; i++) {
            pointF[i] = new PointF(landmarks[i * 2 + 0], landmarks[i * 2 + 1]);
        }

        // convert to the landmark layout of the mesh type
        pointF = FaceOnlyDrawerHelper.createMesh(meshType).buildAnchorPoints(pointF);
        // A null result from buildAnchorPoints leaves any earlier landmarks in place.
        if (pointF != null) {
            this.landmarks = new float[pointF.length * 2];
            for (int i = 0; i < pointF.length; i++) {
                // Maps 0 to -1, 0.5 to 0 and 1 to 1.
                this.landmarks[i * 2 + 0] = 2f * pointF[i].x - 1f;
                this.landmarks[i * 2 + 1] = 2f * pointF[i].y - 1f;
            }
        }
    }

    /**
     * Replaces the points used by getCenterX and getCenterY; nothing is passed through the mesh
     * here.
     */
    public void addRawLandmarks(float[] landmarks) {
        rawLandmarks = new PointF[landmarks.length / 2];
        for (int i = 0; i < landmarks.length / 2; i++) {
            rawLandmarks[i] = new PointF(landmarks[i * 2 + 0], landmarks[i * 2 + 1]);
        }
    }

    public float[] getLandmarks() {
        return landmarks;
    }

    public void setLandmarks(float[] landmarks) {
        this.landmarks = landmarks;
    }

    public int getMeshType() {
        return meshType;
    }

    public void setMeshType(int meshType) {
        this.meshType = meshType;
    }
}
