/*
 * Tests a stored segment against a rectangle: set records the end points, and intersects first
 * checks whether an end point lies in the rectangle, then runs an orientation test of the segment
 * against each of the four edges, built on cross and onSegment.
 */
package com.peldatia.nb.common.component;

import android.graphics.RectF;

/**
 * A line segment with float end points.
 */
public class LineF {

    private float x0, y0, x1, y1;

    public void set(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    /**
     * True when the segment touches the rectangle: an end point lies inside it, or the segment
     * crosses one of its edges.
     */
    public boolean intersects(RectF rect) {
        // RectF.contains counts the left and top edges but not the right and bottom ones, and an
        // empty rectangle contains nothing; points on the right or bottom edge are still caught by
        // the edge tests.
        if (rect.contains(x0, y0) || rect.contains(x1, y1)) {
            return true;
        }
        return segmentsIntersect(rect.left, rect.top, rect.right, rect.top)
                || segmentsIntersect(rect.right, rect.top, rect.right, rect.bottom)
                || segmentsIntersect(rect.right, rect.bottom, rect.left, rect.bottom)
                || segmentsIntersect(rect.left, rect.bottom, rect.left, rect.top);
    }

    private boolean segmentsIntersect(float ax, float ay, float bx, float by) {
        // d1 and d2 give the sides of the segment's end points relative to the edge, and d3 and d4
        // the sides of the edge's end points relative to the segment. Opposite signs in both pairs
        // mean a proper crossing.
        float d1 = cross(ax, ay, bx, by, x0, y0);
        float d2 = cross(ax, ay, bx, by, x1, y1);
        float d3 = cross(x0, y0, x1, y1, ax, ay);
        float d4 = cross(x0, y0, x1, y1, bx, by);
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return true;
        }
        // A zero cross product means the points are collinear; the bounding-box check then settles
        // touching and overlapping cases.
        return (d1 == 0 && onSegment(ax, ay, bx, by, x0, y0))
                || (d2 == 0 && onSegment(ax, ay, bx, by, x1, y1))
                || (d3 == 0 && onSegment(x0, y0, x1, y1, ax, ay))
                || (d4 == 0 && onSegment(x0, y0, x1, y1, bx, by));
    }

    private static float cross(float ax, float ay, float bx, float by, float px, float py) {
        // This is twice the signed area of triangle a, b, p. For example, a=(0,0), b=(2,0),
        // p=(1,3) gives 2*3 - 0*1 = 6, and p=(1,-3) gives -6.
        return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
    }

    private static boolean onSegment(float ax, float ay, float bx, float by, float px, float py) {
        return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
    }
}
