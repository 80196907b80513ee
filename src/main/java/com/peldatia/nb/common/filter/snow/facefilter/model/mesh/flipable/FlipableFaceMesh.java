/*
 * Builds, once, the drawing data for the face mesh: the triangle list comes from a Delaunay
 * triangulation of the inherited points read on the first setFaceInfo call, and the per-vertex
 * weights come from weightOf. Later faces only move the points, so both arrays are reused as they
 * stand. Subclasses change the masking by overriding weightOf, which is read once per vertex when
 * the weights are first built.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable;

import android.graphics.PointF;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Mesh over the whole face: the 106 landmarks plus the 15 derived points of BaseFlipableMesh.
 * Its triangles are a Delaunay triangulation of the first face it is given and stay the same for
 * later faces, so the mesh topology is stable while the points move. Landmark vertices have
 * weight 1 and the derived outer points weight 0, so drawing fades out beyond the face.
 */
public class FlipableFaceMesh extends BaseFlipableMesh {

    private static final int LANDMARK_COUNT = 106;

    private short[] triangleIndices;
    private float[] weights;

    @Override
    public void setFaceInfo(FaceInfo faceInfo) {
        super.setFaceInfo(faceInfo);
        // The index list stays valid for later faces only while the point count stays the same.
        if (triangleIndices == null) {
            triangleIndices = triangulate(points);
        }
        // weightOf is virtual, so a subclass override decides these values; they are never
        // recomputed afterwards.
        if (weights == null) {
            weights = new float[points.length];
            for (int i = 0; i < points.length; i++) {
                weights[i] = weightOf(i);
            }
        }
    }

    /**
     * Weight of the anchor point with the given index.
     */
    protected float weightOf(int index) {
        return index < LANDMARK_COUNT ? 1.0f : 0.0f;
    }

    @Override
    public short[] getTriangleIndices() {
        return triangleIndices;
    }

    @Override
    public short[] getEdgeIndices() {
        // The edge list is the triangle list itself, three indices per triangle.
        return triangleIndices;
    }

    @Override
    public float[] getWeights() {
        return weights;
    }

    /**
     * Bowyer-Watson Delaunay triangulation; returns three vertex indices per triangle.
     */
    private static short[] triangulate(PointF[] pts) {
        int n = pts.length;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (PointF p : pts) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        // The +1 keeps the super triangle from collapsing when every point is the same (span 0).
        float size = Math.max(maxX - minX, maxY - minY) + 1f;
        float midX = (minX + maxX) / 2f;
        float midY = (minY + maxY) / 2f;

        // Working vertex list: the points, then a super triangle holding all of them.
        float[] xs = new float[n + 3];
        float[] ys = new float[n + 3];
        for (int i = 0; i < n; i++) {
            xs[i] = pts[i].x;
            ys[i] = pts[i].y;
        }
        // For points spanning 0..10 on both axes, size is 11 and the middle is (5, 5), giving the
        // vertices (-215, -6), (5, 225) and (225, -6).
        xs[n] = midX - 20f * size;
        ys[n] = midY - size;
        xs[n + 1] = midX;
        ys[n + 1] = midY + 20f * size;
        xs[n + 2] = midX + 20f * size;
        ys[n + 2] = midY - size;

        List<int[]> triangles = new ArrayList<>();
        triangles.add(new int[]{n, n + 1, n + 2});

        for (int p = 0; p < n; p++) {
            List<int[]> bad = new ArrayList<>();
            for (int[] t : triangles) {
                // A triangle whose circumcircle holds the new point is no longer Delaunay and must
                // be replaced.
                if (inCircumcircle(xs, ys, t, xs[p], ys[p])) {
                    bad.add(t);
                }
            }
            List<int[]> boundary = new ArrayList<>();
            for (int[] t : bad) {
                for (int e = 0; e < 3; e++) {
                    int a = t[e];
                    int b = t[(e + 1) % 3];
                    boolean shared = false;
                    // An edge shared by two bad triangles lies inside the cavity; only unshared
                    // edges form its boundary.
                    for (int[] other : bad) {
                        if (other != t && hasEdge(other, a, b)) {
                            shared = true;
                            break;
                        }
                    }
                    if (!shared) {
                        boundary.add(new int[]{a, b});
                    }
                }
            }
            // int[] equality is identity, so exactly the bad triangle objects are removed.
            triangles.removeAll(bad);
            for (int[] edge : boundary) {
                triangles.add(new int[]{edge[0], edge[1], p});
            }
        }

        List<Short> result = new ArrayList<>();
        for (int[] t : triangles) {
            // Triangles that touch a super-triangle vertex (index n or above) are dropped.
            if (t[0] < n && t[1] < n && t[2] < n) {
                result.add((short) t[0]);
                result.add((short) t[1]);
                result.add((short) t[2]);
            }
        }
        short[] indices = new short[result.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = result.get(i);
        }
        return indices;
    }

    private static boolean hasEdge(int[] t, int a, int b) {
        int matches = 0;
        for (int v : t) {
            if (v == a || v == b) {
                matches++;
            }
        }
        // Two matches means both a and b are vertices of t.
        return matches == 2;
    }

    private static boolean inCircumcircle(float[] xs, float[] ys, int[] t, float px, float py) {
        double ax = xs[t[0]] - px, ay = ys[t[0]] - py;
        double bx = xs[t[1]] - px, by = ys[t[1]] - py;
        double cx = xs[t[2]] - px, cy = ys[t[2]] - py;
        // For a counter-clockwise triangle this determinant is positive when the point lies inside
        // the circumcircle.
        double det = (ax * ax + ay * ay) * (bx * cy - cx * by)
                - (bx * bx + by * by) * (ax * cy - cx * ay)
                + (cx * cx + cy * cy) * (ax * by - bx * ay);
        double orientation = (xs[t[1]] - xs[t[0]]) * (double) (ys[t[2]] - ys[t[0]])
                - (ys[t[1]] - ys[t[0]]) * (double) (xs[t[2]] - xs[t[0]]);
        // The orientation check flips the test for clockwise triangles; a point exactly on the
        // circle (det 0) counts as outside.
        return orientation > 0 ? det > 0 : det < 0;
    }
}
