/*
 * Groups six public static int indices that are not final, so any code can reassign them at run
 * time.
 */
package com.peldatia.nb.common.camera.facedetection;

public class SenseTimeConstants {

    // Landmark point indices
    public static int landmarkPointA = 77;
    public static int landmarkPointB = 74;
    public static int landmarkPointC = 70;
    public static int landmarkPointD = 65;
    public static int landmarkPointE = 98;
    public static int landmarkPointF = 102;
}
