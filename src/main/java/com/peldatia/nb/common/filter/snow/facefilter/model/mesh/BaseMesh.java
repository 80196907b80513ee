/*
 * Holds the state shared by face meshes: the detection, mesh points, flattened vertices, image
 * size and an optional transform. It also offers 2-D vector helpers on PointF. Subclasses fill
 * points, vertices and imageSize in setFaceInfo. The getters return the stored arrays themselves.
 * Every PointF helper returns a new object and leaves its arguments untouched.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.mesh;

import android.graphics.PointF;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;

public abstract class BaseMesh {
    protected FaceInfo faceInfo;
    protected PointF[] points;
    protected float[] vertices;
    /**
     * Stays null until a subclass's setFaceInfo runs.
     */
    protected float[] imageSize = null;
    protected float[] transform;

    public abstract void setFaceInfo(FaceInfo faceInfo);

    public void setTransform(float[] transform) {
        this.transform = transform;
    }
    public abstract short[] getTriangleIndices();
    public abstract short[] getEdgeIndices();
    public abstract float[] getWeights();

    public float[] getVertices() {
        return vertices;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public float[] getTransform() {
        return transform;
    }

    public float[] getImageSize() {
        return imageSize;
    }

    protected float distance(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // Distance from p3 to the line through p1 and p2.
    protected float perpendicularDistance(PointF p1, PointF p2, PointF p3) {
        // Uses the difference of the two slope angles, so an input with equal x coordinates
        // divides by zero. Example: p1 (0,0), p2 (1,0), p3 (1,1) gives angle −π/4 and |√2 ·
        // sin(−π/4)| = 1.
        float angle = (float) Math.atan((p2.y - p1.y) / (p2.x - p1.x)) - 1.0f * (float) Math.atan((p3.y - p1.y) / (p3.x - p1.x));
        return Math.abs((float)Math.sqrt((float) Math.pow(p3.y - p1.y, 2) + (float) Math.pow(p3.x - p1.x, 2)) * (float)Math.sin(angle));
    }

    protected PointF normalize(PointF v) {
        // A zero-length vector divides 0 by 0 and yields NaN components.
        float normalizer = (float)Math.sqrt(v.x*v.x + v.y*v.y);
        return new PointF(v.x/normalizer, v.y/normalizer);
    }

    protected PointF scale(PointF v, float f) {
        return new PointF(v.x*f, v.y*f);
    }

    /**
     * Example: (3,4) with f 10 becomes the unit vector (0.6,0.8), scaled to (6,8).
     */
    protected PointF scaleUnit(PointF v, float f) {
        PointF unit = normalize(v);
        return new PointF(unit.x * f, unit.y * f);
    }

    /**
     * The vector's direction with the given length, as scaleUnit.
     */
    protected PointF scaleToLength(PointF v, float length) {
        return scaleUnit(v, length);
    }

    protected PointF add(PointF v1, PointF v2) {
        return new PointF(v1.x + v2.x, v1.y + v2.y);
    }

    protected PointF midpoint(PointF p1, PointF p2) {
        return new PointF((p1.x+p2.x)/2, (p1.y+p2.y)/2);
    }

    /**
     * Ratio 0 gives start and 1 gives end; from (0,0) to (10,0), ratio −0.1 gives (−1,0), behind
     * start.
     */
    protected PointF interpolate(PointF start, PointF end, float ratio) {
        PointF vector = new PointF(end.x - start.x, end.y - start.y);
        return new PointF(start.x + ratio*vector.x, start.y + ratio*vector.y);
    }

    /**
     * Ratios above 1 land beyond end, on the side away from start (same formula as interpolate).
     */
    protected PointF extrapolate(PointF start, PointF end, float ratio) {
        return interpolate(start, end, ratio);
    }

    /**
     * Same formula as interpolate, with proportion as the ratio.
     */
    protected PointF lerp(PointF point, PointF goal, float proportion) {

        PointF direction = new PointF(goal.x - point.x, goal.y - point.y);
        return new PointF(point.x + proportion * direction.x, point.y + proportion * direction.y);
    }

    /**
     * The angle is in radians; with y pointing up, a positive angle turns counterclockwise.
     */
    protected PointF rotate(PointF v, float angle) {
        return new PointF((float)(v.x*Math.cos(angle) - v.y*Math.sin(angle)),
                (float)(v.x*Math.sin(angle) + v.y*Math.cos(angle)));
    }
}
