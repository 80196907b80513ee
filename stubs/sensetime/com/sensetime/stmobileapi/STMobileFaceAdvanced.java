// Stand-in for the SenseTime face SDK (native, licensed; not part of this build). No licence
// exists here: doAuth always refuses, so the app's licence checks keep face tracking off.
package com.sensetime.stmobileapi;

import android.graphics.PointF;

/** A face with the eye, eyebrow and lip points found on it (each *_found is 1 when found). */
public class STMobileFaceAdvanced {
    public int eye_found;
    public int eyebrow_found;
    public int lips_found;
    private final STMobile106 face = new STMobile106();
    private final PointF[] eyePoints = new PointF[0];
    private final PointF[] eyebrowPoints = new PointF[0];
    private final PointF[] lipsPoints = new PointF[0];

    public STMobile106 getFace() {
        return face;
    }

    public PointF[] getEyePointsArray() {
        return eyePoints;
    }

    public PointF[] getEyebrowPointsArray() {
        return eyebrowPoints;
    }

    public PointF[] getLipsPointsArray() {
        return lipsPoints;
    }
}
