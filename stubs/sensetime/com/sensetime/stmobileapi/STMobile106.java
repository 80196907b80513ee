// Stand-in for the SenseTime face SDK (native, licensed; not part of this build). No licence
// exists here: doAuth always refuses, so the app's licence checks keep face tracking off.
package com.sensetime.stmobileapi;

import android.graphics.PointF;
import android.graphics.Rect;

/** One face: its tracking id, head angles, box and 106 landmark points (x, y pairs in the raw array). */
public class STMobile106 {
    public int ID;
    public float pitch;
    public float yaw;
    public float roll;
    public Rect rect = new Rect();
    private float[] pointsRaw = new float[0];

    public Rect getFaceRect() {
        return rect;
    }

    public float[] getPointsRawArray() {
        return pointsRaw;
    }

    public void setPointsRawArray(float[] pointsRaw) {
        this.pointsRaw = pointsRaw;
    }

    public PointF[] getPointsArray() {
        PointF[] points = new PointF[pointsRaw.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(pointsRaw[2 * i], pointsRaw[2 * i + 1]);
        }
        return points;
    }
}
