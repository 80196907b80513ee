/*
 * Builds a face mesh of 121 points from one detection. The first entries are the detected
 * landmarks themselves, stored as the same PointF objects, followed by 15 points derived from
 * them. The points are then flattened into an x,y vertex array, and the detected screen size is
 * recorded. Triangle, edge and weight data still come from subclasses through BaseMesh's abstract
 * getters.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.mesh;

import android.graphics.PointF;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;

public abstract class BaseFaceMesh extends BaseMesh {

    public BaseFaceMesh() {}

    /**
     * 106 landmarks plus 15 extra points make 121; only meshPointCount is used to size the array
     * here.
     */
    protected final short landmarkCount = 106;
    protected final short extraPointCount = 15;
    protected final short meshPointCount = 121;

    // The mesh holds the detected landmarks followed by points derived from them.
    @Override
    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
        // Precondition: getPoints() must return exactly 106 points. More than 121 overflow the
        // array, while fewer shift the derived points down and leave trailing nulls that fail in
        // the vertex loop.
        this.points = new PointF[meshPointCount];

        PointF[] landmarks = faceInfo.getPoints();
        int idx = 0;
        for (PointF landmark : landmarks) {
            points[idx++] = landmark;
        }

        PointF landmark_1 = new PointF((landmarks[3].x + landmarks[9].x + landmarks[82].x)/3.0f, (landmarks[3].y + landmarks[9].y + landmarks[82].y)/3.0f);
        PointF landmark_2 = new PointF((landmarks[23].x + landmarks[29].x + landmarks[83].x)/3.0f, (landmarks[23].y + landmarks[29].y + landmarks[83].y)/3.0f);
        // A proportion above 1 goes past the goal: from (0,0) toward (10,0) with 1.7 lands at
        // (17,0).
        PointF landmark_3 = lerp(landmarks[52], landmarks[34], 1.7f);
        PointF landmark_4 = lerp(landmarks[55], landmarks[36], 1.7f);
        PointF landmark_5 = lerp(landmarks[58], landmarks[39], 1.7f);
        PointF landmark_6 = midpoint(landmark_4, landmark_5);
        PointF landmark_7 = lerp(landmarks[61], landmarks[41], 1.7f);
        PointF landmark_8 = lerp(landmarks[49], landmarks[64], 3.1f);
        PointF landmark_9 = lerp(landmarks[49], landmarks[71], 3.1f);
        PointF landmark_10 = midpoint(landmark_8, landmark_9);
        PointF landmark_11 = lerp(landmarks[45], landmarks[2], 1.9f);
        PointF landmark_12 = lerp(landmarks[45], landmarks[30], 1.9f);
        PointF landmark_13 = lerp(landmarks[45], landmarks[9], 2.3f);
        PointF landmark_14 = lerp(landmarks[45], landmarks[23], 2.3f);
        PointF landmark_15 = midpoint(landmark_13, landmark_14);


        // The write order differs from the computation order, so each midpoint (6, 10, 15) sits
        // between its two end points in the index sequence.
        this.points[idx++] = landmark_1;
        this.points[idx++] = landmark_2;
        this.points[idx++] = landmark_3;
        this.points[idx++] = landmark_4;
        this.points[idx++] = landmark_6;
        this.points[idx++] = landmark_5;
        this.points[idx++] = landmark_7;
        this.points[idx++] = landmark_8;
        this.points[idx++] = landmark_10;
        this.points[idx++] = landmark_9;
        this.points[idx++] = landmark_11;
        this.points[idx++] = landmark_12;
        this.points[idx++] = landmark_13;
        this.points[idx++] = landmark_15;
        this.points[idx++] = landmark_14;

        this.vertices = new float[2 * points.length];
        idx = 0;
        for (PointF point : points) {
            vertices[idx++] = point.x;
            vertices[idx++] = point.y;
        }
        // Height is stored before width.
        imageSize = new float[] {
                faceInfo.getDetectedScreenHeight(),
                faceInfo.getDetectedScreenWidth()
        };
    }
}
