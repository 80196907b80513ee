/*
 * Builds a 53-point mesh around the mouth and nose from face landmarks, with one alpha weight per
 * point and a triangle list over those points. setFaceInfo reorders the landmarks for the face
 * camera and builds the points through buildAnchorPoints whatever the camera. It then flattens
 * them into interleaved x, y vertices and stores the detected height and width as imageSize.
 * Points 0 to 30 are derived points weighted 0.85 to 1.00, while points 31 to 52 form an outer
 * ring of contour landmarks and edge points weighted 0. mirrorAnchorPoints gives the same result
 * as buildAnchorPoints.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable;

import android.graphics.PointF;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;

public class FlipableRatioMesh extends BaseFlipableMesh {

    /**
     * The first mouth group joins points 19, 20 and 0 to 8 with the strip 21 to 30, the second
     * joins 18 down to 8 with the same strip, and the nose group stitches the sequence 20, 0..18,
     * 21, 19 to the outer ring 31..52, closing back at 20.
     */
    public static final short INDICES[] = {
            // 입 1
            21, 22, 19, //왼입 삼각형1
            19, 20, 22, //왼입 삼각형2
            22, 23, 20,
            20, 0, 23,
            23, 24, 0,
            0, 1, 24,
            24, 25, 1,
            1, 2, 25,
            25, 26, 2,
            2, 3, 26,
            26, 27, 3,
            3, 4, 27,
            27, 28, 4,
            4, 5, 28,
            28, 29, 5,
            5, 6, 29,
            29, 30, 6,
            6, 7, 30,
            30, 8, 7,
            // 입 2
            21, 22, 18,
            18, 17, 22,
            22, 23, 17,
            17, 16, 23,
            23, 24, 16,
            16, 15, 24,
            24, 25, 15,
            15, 14, 25,
            25, 26, 14,
            14, 13, 26,
            26, 27, 13,
            13, 12, 27,
            27, 28, 12,
            12, 11, 28,
            28, 29, 11,
            11, 10, 29,
            29, 30, 10,
            10, 9, 30,
            30, 8, 9,
            // 코
            20, 0, 31,
            31, 32, 0,
            0, 1, 32,
            32, 33, 1,
            1, 2, 33,
            33, 34, 2,
            2, 3, 34,
            34, 35, 3,
            3, 4, 35,
            35, 36, 4,
            4, 5, 36,
            36, 37, 5,
            5, 6, 37,
            37, 38, 6,
            6, 7, 38,
            38, 39, 7,
            7, 8, 39,
            39, 40, 8,
            8, 9, 40,
            40, 41, 9,
            9, 10, 41,
            41, 42, 10,
            10, 11, 42,
            42, 43, 11,
            11, 12, 43,
            43, 44, 12,
            12, 13, 44,
            44, 45, 13,
            13, 14, 45,
            45, 46, 14,
            14, 15, 46,
            46, 47, 15,
            15, 16, 47,
            16, 17, 47,
            47, 48, 17,
            17, 18, 48,
            48, 49, 18,
            18, 21, 49,
            49, 50, 21,
            21, 19, 50,
            50, 51, 19,
            51, 52, 19,
            19, 20, 52,
            52, 31, 20,
    };

    /**
     * One weight per point, aligned with the result of buildAnchorPoints: 53 values, with 0.90 at
     * point 22, 0.95 at 23, 1.00 at 24 to 28, 0.85 at the rest of 0 to 30, and 0.00 from 31 to 52.
     */
    public static final float ALPHA_VALUES[] = new float[]{
            0.85f, 0.85f, 0.85f, 0.85f, 0.85f,
            0.85f, 0.85f, 0.85f, 0.85f, 0.85f,
            0.85f, 0.85f, 0.85f, 0.85f, 0.85f,
            0.85f, 0.85f, 0.85f, 0.85f, 0.85f,
            0.85f, 0.85f, 0.90f, 0.95f, 1.00f,
            1.00f, 1.00f, 1.00f, 1.00f, 0.85f,
            0.85f, 0.00f, 0.00f, 0.00f, 0.00f,
            0.00f, 0.00f, 0.00f, 0.00f, 0.00f,
            0.00f, 0.00f, 0.00f, 0.00f, 0.00f,
            0.00f, 0.00f, 0.00f, 0.00f, 0.00f,
            0.00f, 0.00f, 0.00f,
    };

    @Override
    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;

        PointF[] landmarks = flipLandmarksIfMirrored(faceInfo, faceInfo.getPoints());
        // Both camera types go through buildAnchorPoints; the face camera differs only in the
        // landmark reordering above.
        points = buildAnchorPoints(landmarks);
        vertices = new float[points.length * 2];

        int i = 0;
        for (PointF point : points) {
            vertices[i++] = point.x;
            vertices[i++] = point.y;
        }

        imageSize = new float[]{faceInfo.getDetectedScreenHeight(), faceInfo.getDetectedScreenWidth()};
    }

    @Override
    public PointF[] buildAnchorPoints(PointF[] points) {
        // Each left mouth point passes an even contour landmark through interpolate with an inner
        // landmark, then through interpolate with landmark 33; the second factor shrinks from 0.5
        // at contour 0 to 0.15 at contour 14.
        PointF leftmouth1 = interpolate(interpolate(points[0], points[45], 0.27f), points[33], 0.5f);
        PointF leftmouth2 = interpolate(interpolate(points[2], points[80], 0.32f), points[33], 0.45f);
        PointF leftmouth3 = interpolate(interpolate(points[4], points[80], 0.32f), points[33], 0.40f);
        PointF leftmouth4 = interpolate(interpolate(points[6], points[80], 0.32f), points[33], 0.35f);
        PointF leftmouth5 = interpolate(interpolate(points[8], points[49], 0.25f), points[33], 0.23f);
        PointF leftmouth6 = interpolate(interpolate(points[10], points[49], 0.22f), points[33], 0.22f);
        PointF leftmouth7 = interpolate(interpolate(points[12], points[49], 0.25f), points[33], 0.17f);
        PointF leftmouth8 = interpolate(interpolate(points[14], points[49], 0.2f), points[33], 0.15f);
        // rightmouth8, from contour landmark 16, takes a single interpolate with landmark 45 and
        // no second step; the remaining right points use landmark 42 where the left used 33, their
        // factors rising again from 0.15 to 0.5.
        PointF rightmouth8 = interpolate(points[16], points[45], 0.25f);
        PointF rightmouth7 = interpolate(interpolate(points[18], points[49], 0.2f), points[42], 0.15f);
        PointF rightmouth6 = interpolate(interpolate(points[20], points[49], 0.25f), points[42], 0.17f);
        PointF rightmouth5 = interpolate(interpolate(points[22], points[49], 0.22f), points[42], 0.22f);
        PointF rightmouth4 = interpolate(interpolate(points[24], points[49], 0.25f), points[42], 0.23f);
        PointF rightmouth3 = interpolate(interpolate(points[26], points[81], 0.32f), points[42], 0.35f);
        PointF rightmouth2 = interpolate(interpolate(points[28], points[81], 0.32f), points[42], 0.40f);
        PointF rightmouth1 = interpolate(interpolate(points[30], points[81], 0.32f), points[42], 0.45f);
        PointF rightmouth0 = interpolate(interpolate(points[32], points[45], 0.27f), points[42], 0.5f);

        PointF leftnose5 = interpolate(points[33], points[67], 0.1f);
        PointF rightnose5 = interpolate(points[42], points[68], 0.1f);

        PointF nose4 = points[35];
        PointF nose3 = points[40];

        // nosetop is the midpoint of landmarks 35 and 40, which also stand as nose4 and nose3 in
        // slots 19 and 18.
        PointF nosetop = midpoint(nose4, nose3);

        // leftnose6 starts at nosetop and steps in the direction from landmark 43 to 44, with the
        // length set by the perpendicularDistance value of landmark 69 against 35 and 40.
        PointF leftnose6 = add(nosetop,
                scaleToLength(new PointF(
                        points[44].x - points[43].x,
                        points[44].y - points[43].y),
                        perpendicularDistance(points[35], points[40], points[69])));

        PointF leftnose4vector = new PointF(
                points[43].x - points[44].x,
                points[43].y - points[44].y);
        float leftnosemid = distance(points[43], leftnose6);
        // leftnose4 moves from landmark 43 away from 44 by a third of its distance to leftnose6: a
        // distance of 30 gives a step of 10.
        PointF leftnose4 = add(points[43], scaleToLength(leftnose4vector, leftnosemid / 3));

        PointF leftnose3 = points[44];

        PointF rightnose7vector = new PointF(
                points[46].x - points[45].x,
                points[46].y - points[45].y
        );
        float rightnose7mid = distance(points[45], points[46]);
        // rightnose7 steps from landmark 45 toward 46 by a quarter of their distance, e.g. 10 for
        // a distance of 40.
        PointF rightnose7 = add(points[45], scaleToLength(rightnose7vector, rightnose7mid / 4));

        PointF rightnose8 = points[46];


        PointF rightmouth9vector = new PointF(
                points[87].x - points[49].x,
                points[87].y - points[49].y
        );

        // The step is 0.2 times the distance from rightnose8, which is landmark 46, to
        // rightmouth8; a distance of 50 gives 10, applied first along the direction from 49 to 87.
        float rightmouth9mid = 0.2f * distance(rightnose8, rightmouth8);
        PointF rightmouth9 = add(rightnose8, scaleToLength(rightmouth9vector, rightmouth9mid));

        PointF rightmouth10vector = new PointF(
                points[93].x - points[87].x,
                points[93].y - points[87].y
        );

        float rightmouth10mid = rightmouth9mid;
        // rightmouth10 to 12 keep stepping the same length along the direction from landmark 87 to
        // 93, so with a step of 10 they lie 10, 20 and 30 beyond rightmouth9.
        PointF rightmouth10 = add(rightmouth9, scaleToLength(rightmouth10vector, rightmouth10mid));
        PointF rightmouth11 = add(rightmouth10, scaleToLength(rightmouth10vector, rightmouth10mid));
        PointF rightmouth12 = add(rightmouth11, scaleToLength(rightmouth10vector, rightmouth10mid));

        // Both edge points pass landmark 46 as the second argument, with negative factors -0.1 and
        // -0.2.
        PointF rightedge1 = interpolate(points[42], rightnose8, -0.1f);
        PointF rightedge2 = interpolate(points[40], rightnose8, -0.2f);

        // Slot order must match INDICES and ALPHA_VALUES; inserting or moving a point shifts both.
        PointF result[] = new PointF[53];
        result[0] = leftmouth1;
        result[1] = leftmouth2;
        result[2] = leftmouth3;
        result[3] = leftmouth4;
        result[4] = leftmouth5;
        result[5] = leftmouth6;
        result[6] = leftmouth7;
        result[7] = leftmouth8;
        result[8] = rightmouth8;
        result[9] = rightmouth7;
        result[10] = rightmouth6;
        result[11] = rightmouth5;
        result[12] = rightmouth4;
        result[13] = rightmouth3;
        result[14] = rightmouth2;
        result[15] = rightmouth1;
        result[16] = rightmouth0;
        result[17] = rightnose5;
        result[18] = nose3;
        result[19] = nose4;
        result[20] = leftnose5;
        result[21] = nosetop;
        result[22] = leftnose6;
        result[23] = leftnose4;
        result[24] = leftnose3;
        result[25] = rightnose7;
        result[26] = rightnose8;
        result[27] = rightmouth9;
        result[28] = rightmouth10;
        result[29] = rightmouth11;
        result[30] = rightmouth12;
        // Slots 31 to 47 hold the even contour landmarks 0 to 32 themselves, by reference.
        result[31] = points[0];
        result[32] = points[2];
        result[33] = points[4];
        result[34] = points[6];
        result[35] = points[8];
        result[36] = points[10];
        result[37] = points[12];
        result[38] = points[14];
        result[39] = points[16];
        result[40] = points[18];
        result[41] = points[20];
        result[42] = points[22];
        result[43] = points[24];
        result[44] = points[26];
        result[45] = points[28];
        result[46] = points[30];
        result[47] = points[32];
        result[48] = rightedge1;
        result[49] = rightedge2;
        // Slot 50 moves from nosetop away from leftnose6, with the perpendicularDistance value of
        // rightedge2 against landmarks 35 and 40 as length.
        result[50] = add(nosetop, scaleToLength(new PointF(
                nosetop.x - leftnose6.x,
                nosetop.y - leftnose6.y),
                perpendicularDistance(nose4, nose3, rightedge2)));
        // Slots 51 and 52 follow the edge-point pattern, from landmarks 35 and 33 with factors
        // -0.2 and -0.1.
        result[51] = interpolate(points[35], rightnose8, -0.2f);
        result[52] = interpolate(points[33], rightnose8, -0.1f);
        return result;
    }

    @Override
    public float[] getWeights() {
        return ALPHA_VALUES;
    }

    @Override
    public short[] getTriangleIndices() {
        return INDICES;
    }

    @Override
    public PointF[] mirrorAnchorPoints(PointF[] landmarks) {
        // Gives the same points as buildAnchorPoints; setFaceInfo here does not call it.
        return buildAnchorPoints(landmarks);
    }

    @Override
    public short[] getEdgeIndices() {
        // Edges reuse the triangle index array.
        return INDICES;
    }
}
