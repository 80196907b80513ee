/*
 * Builds a 53-point warp mesh from detected landmarks. Most points are derived by interpolating
 * between landmark pairs or stepping along landmark directions. setFaceInfo runs
 * computeMeshPoints, flattens the result into 106 vertex floats and records the screen size,
 * height first. triangleIndices holds vertex triples indexing that 53-point array, with no index
 * above 52. weights has one entry per point in the same order. getEdgeIndices returns the triangle
 * array as well.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.mesh;

import android.graphics.PointF;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;

public class RatioFaceMesh extends BaseFaceMesh {
    /**
     * Both getters return this one array object, so every instance shares it.
     */
    public static final short[] triangleIndices = new short[] {
            21, 22, 19, 19, 20, 22, 22, 23, 20, 20, 0, 23, 23, 24, 0, 0, 1, 24, 24, 25, 1, 1, 2, 25, 25, 26, 2,
            2, 3, 26, 26, 27, 3, 3, 4, 27, 27, 28, 4, 4, 5, 28, 28, 29, 5, 5, 6, 29, 29, 30, 6, 6, 7, 30, 30, 8, 7,
            21, 22, 18, 18, 17, 22, 22, 23, 17, 17, 16, 23, 23, 24, 16, 16, 15, 24, 24, 25, 15, 15, 14, 25, 25, 26,
            14, 14, 13, 26, 26, 27, 13, 13, 12, 27, 27, 28, 12, 12, 11, 28, 28, 29, 11, 11, 10, 29, 29, 30, 10, 10, 9, 30,
            30, 8, 9, 20, 0, 31, 31, 32, 0, 0, 1, 32, 32, 33, 1, 1, 2, 33, 33, 34, 2, 2, 3, 34, 34, 35, 3, 3, 4, 35,
            35, 36, 4, 4, 5, 36, 36, 37, 5, 5, 6, 37, 37, 38, 6, 6, 7, 38, 38, 39, 7, 7, 8, 39, 39, 40, 8, 8, 9, 40,
            40, 41, 9, 9, 10, 41, 41, 42, 10, 10, 11, 42, 42, 43, 11, 11, 12, 43, 43, 44, 12, 12, 13, 44, 44, 45, 13,
            13, 14, 45, 45, 46, 14, 14, 15, 46, 46, 47, 15, 15, 16, 47, 16, 17, 47, 47, 48, 17, 17, 18, 48, 48, 49,
            18, 18, 21, 49, 49, 50, 21, 21, 19, 50, 50, 51, 19, 51, 52, 19, 19, 20, 52, 52, 31, 20
    };

    /**
     * Inner points 0–30 get 0.85 to 1.0, with 1.0 only for 24–28. The points copied straight from
     * even contour landmarks (31–47) and the five pushed outward (48–52) get 0.
     */
    public static final float[] weights = new float[] {
            0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f,   // 0-7
            0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f,   // 8-15
            0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.85f, 0.90f, 0.95f,   // 16-23
            1.0f,  1.0f,  1.0f,  1.0f,  1.0f,  0.85f, 0.85f, 0.0f,    // 24-31
            0.0f,  0.0f,  0.0f,  0.0f,  0.0f,  0.0f,  0.0f,  0.0f,    // 32-39
            0.0f,  0.0f,  0.0f,  0.0f,  0.0f,  0.0f,  0.0f,  0.0f,    // 40-47
            0.0f,  0.0f,  0.0f,  0.0f,  0.0f                          // 48-52
    };

    public RatioFaceMesh() {}

    private PointF[] computeMeshPoints(PointF[] landmarks) {
        // Two steps: first 27% of the way from landmark 0 toward 45, then halfway toward 33. With
        // 0 at (0,0), 45 at (100,0) and 33 at (0,40), that is (27,0) and then (13.5,20).
        PointF landmark_1 = interpolate(interpolate(
                landmarks[0],
                landmarks[45],
                0.27f),
                landmarks[33],
                0.5f);

        PointF landmark_2 = interpolate(interpolate(
                landmarks[2],
                landmarks[80],
                0.32f),
                landmarks[33],
                0.45f);

        PointF landmark_3 = interpolate(interpolate(
                landmarks[4],
                landmarks[80],
                0.32f),
                landmarks[33],
                0.4f);

        PointF landmark_4 = interpolate(interpolate(
                landmarks[6],
                landmarks[80],
                0.32f),
                landmarks[33],
                0.35f);

        PointF landmark_5 = interpolate(interpolate(
                landmarks[8],
                landmarks[49],
                0.25f),
                landmarks[33],
                0.23f);

        PointF landmark_6 = interpolate(interpolate(
                landmarks[10],
                landmarks[49],
                0.22f),
                landmarks[33],
                0.22f);

        PointF landmark_7 = interpolate(interpolate(
                landmarks[12],
                landmarks[49],
                0.25f),
                landmarks[33],
                0.17f);

        PointF landmark_8 = interpolate(interpolate(
                landmarks[14],
                landmarks[49],
                0.20f),
                landmarks[33],
                0.15f);

        // The one contour point with a single step: 25% of the way from landmark 16 toward 45.
        PointF landmark_9 = interpolate(
                landmarks[16],
                landmarks[45],
                0.25f);

        // Contour landmarks 18 to 32 pull toward 42 instead of 33, and their ratios mirror those
        // used for 0 to 14 around landmark 16.
        PointF landmark_10 = interpolate(interpolate(
                landmarks[18],
                landmarks[49],
                0.20f),
                landmarks[42],
                0.15f);

        PointF landmark_11 = interpolate(interpolate(
                landmarks[20],
                landmarks[49],
                0.25f),
                landmarks[42],
                0.17f);

        PointF landmark_12 = interpolate(interpolate(
                landmarks[22],
                landmarks[49],
                0.22f),
                landmarks[42],
                0.22f);

        PointF landmark_13 = interpolate(interpolate(
                landmarks[24],
                landmarks[49],
                0.25f),
                landmarks[42],
                0.23f);

        PointF landmark_14 = interpolate(interpolate(
                landmarks[26],
                landmarks[81],
                0.32f),
                landmarks[42],
                0.35f);

        PointF landmark_15 = interpolate(interpolate(
                landmarks[28],
                landmarks[81],
                0.32f),
                landmarks[42],
                0.4f);

        PointF landmark_16 = interpolate(interpolate(
                landmarks[30],
                landmarks[81],
                0.32f),
                landmarks[42],
                0.45f);

        PointF landmark_17 = interpolate(interpolate(
                landmarks[32],
                landmarks[45],
                0.27f),
                landmarks[42],
                0.5f);

        // Each is 10% of the way from its landmark toward the paired one (33→67, 42→68).
        PointF landmark_18 = interpolate(landmarks[33], landmarks[67], 0.1f);

        PointF landmark_30 = interpolate(landmarks[42], landmarks[68], 0.1f);

        PointF tip = landmarks[43];

        // corrected starts at the midpoint of 35 and 40. It is then shifted in the 43→44 direction
        // by the perpendicular distance of landmark 69 from the line through 35 and 40. The offset
        // is then reversed to point from 44 to 43.
        PointF landmark_20 = landmarks[35];
        PointF landmark_19 = midpoint(landmark_20, landmarks[40]);
        PointF offset = new PointF(landmarks[44].x - landmarks[43].x, landmarks[44].y - landmarks[43].y);
        PointF corrected = midpoint(landmarks[35], landmarks[40]);
        corrected = add(corrected, scaleUnit(offset, perpendicularDistance(landmarks[35], landmarks[40], landmarks[69])));
        offset = new PointF(landmarks[43].x - landmarks[44].x, landmarks[43].y - landmarks[44].y);
        float expected = distance(tip, corrected);

        // landmark_21 lies beyond 43 on the side away from 44, at a third of the 43-to-corrected
        // distance; 30 units gives 10.
        PointF landmark_21 = scaleUnit(offset, expected/3.0f);
        landmark_21 = add(landmarks[43], landmark_21);

        PointF landmark_22 = landmarks[44];

        // Equivalent to moving 45 a quarter of the way toward 46.
        PointF landmark_23 = landmarks[45];
        offset = new PointF(landmarks[46].x - landmarks[45].x, landmarks[46].y - landmarks[45].y);
        expected = distance(landmarks[45], landmarks[46]);
        landmark_23 = add(landmark_23, scaleUnit(offset, expected/4.0f));

        PointF landmark_24 = landmarks[46];

        // landmark_25 starts at landmark 46 and steps 0.2 × its distance to landmark_9 along the
        // 49→87 direction. 26 to 28 each take one more step of that length along 87→93. A distance
        // of 50 gives four steps of 10.
        offset = new PointF(landmarks[87].x - landmarks[49].x, landmarks[87].y - landmarks[49].y);
        expected = distance(landmark_24, landmark_9);
        PointF landmark_25 = add(landmark_24, scaleUnit(offset, expected*0.2f));

        offset = new PointF(landmarks[93].x - landmarks[87].x, landmarks[93].y - landmarks[87].y);
        expected = distance(landmark_24, landmark_9);
        PointF landmark_26 = add(landmark_25, scaleUnit(offset, expected*0.2f));

        offset = new PointF(landmarks[93].x - landmarks[87].x, landmarks[93].y - landmarks[87].y);
        expected = distance(landmark_24, landmark_9);
        PointF landmark_27 = add(landmark_26, scaleUnit(offset, expected*0.2f));

        offset = new PointF(landmarks[93].x - landmarks[87].x, landmarks[93].y - landmarks[87].y);
        expected = distance(landmark_24, landmark_9);
        PointF landmark_28 = add(landmark_27, scaleUnit(offset, expected*0.2f));

        // A negative ratio goes back past the start: −0.1 places the point one tenth of the
        // 42-to-46 distance beyond 42, away from 46; 649, 654 and 656 do the same with −0.2 and
        // −0.1.
        PointF landmark_29 = interpolate(landmarks[42], landmark_24, -0.1f);

        PointF landmark_31 = interpolate(landmarks[40], landmark_24, -0.2f);

        // Pushes landmark_19 away from corrected by landmark_31's perpendicular distance from the
        // 35–40 line. If corrected equals landmark_19, normalize divides by zero and the result is
        // NaN.
        PointF landmark_32 = add(landmark_19, scaleUnit(new PointF(landmark_19.x - corrected.x, landmark_19.y - corrected.y),
                perpendicularDistance(landmarks[35], landmarks[40], landmark_31)));

        PointF landmark_33 = interpolate(landmarks[35], landmark_24, -0.2f);

        PointF landmark_34 = interpolate(landmarks[33], landmark_24, -0.1f);

        return new PointF[] {
                landmark_1,
                landmark_2,
                landmark_3,
                landmark_4,
                landmark_5,
                landmark_6,
                landmark_7,
                landmark_8,
                landmark_9,
                landmark_10,
                landmark_11,
                landmark_12,
                landmark_13,
                landmark_14,
                landmark_15,
                landmark_16,
                landmark_17,
                landmark_30,
                landmarks[40],
                landmark_20,
                landmark_18,
                landmark_19,
                corrected,
                landmark_21,
                landmark_22,
                landmark_23,
                landmark_24,
                landmark_25,
                landmark_26,
                landmark_27,
                landmark_28,
                landmarks[0],
                landmarks[2],
                landmarks[4],
                landmarks[6],
                landmarks[8],
                landmarks[10],
                landmarks[12],
                landmarks[14],
                landmarks[16],
                landmarks[18],
                landmarks[20],
                landmarks[22],
                landmarks[24],
                landmarks[26],
                landmarks[28],
                landmarks[30],
                landmarks[32],
                landmark_29,
                landmark_31,
                landmark_32,
                landmark_33,
                landmark_34,
        };
    }

    /**
     * Precondition: getPoints() must reach at least index 93, the highest landmark read in
     * computeMeshPoints.
     */
    @Override
    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
        this.points = computeMeshPoints(faceInfo.getPoints());
        this.vertices = new float[2 * points.length];
        int idx = 0;
        for (PointF point : points) {
            vertices[idx++] = point.x;
            vertices[idx++] = point.y;
        }

        imageSize = new float[] {
                faceInfo.getDetectedScreenHeight(),
                faceInfo.getDetectedScreenWidth()
        };
    }

    @Override
    public short[] getTriangleIndices() {
        return triangleIndices;
    }

    @Override
    public short[] getEdgeIndices() {
        return triangleIndices;
    }

    @Override
    public float[] getWeights() {
        return weights;
    }
}
