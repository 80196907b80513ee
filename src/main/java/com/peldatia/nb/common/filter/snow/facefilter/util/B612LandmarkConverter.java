/*
 * Builds a 66-point landmark set from a larger source set. Each output index i reads pair i from
 * sourceIndices and entry i from interpolationRatios in step. Equal indices copy one source point,
 * and different ones blend the two points by the ratio. Two groups of six output points are then
 * drawn closer to a fixed source point each. The result is a new PointF array, and the source
 * array is only read.
 */
package com.peldatia.nb.common.filter.snow.facefilter.util;

import android.graphics.PointF;

public class B612LandmarkConverter {
    // pairs of source landmark indices, one pair per output point
    static final int[] sourceIndices = new int[] {
            0, 1,
            2, 3,
            4, 5,
            6, 7,
            8, 9,
            10, 11,
            12, 13,
            14, 15,
            16, 16,
            17, 18,
            19, 20,
            21, 22,
            23, 24,
            25, 26,
            27, 28,
            29, 30,
            31, 32,
            33, 33,
            34, 34,
            35, 35,
            36, 36,
            37, 37,
            38, 38,
            39, 39,
            40, 40,
            41, 41,
            42, 42,
            43, 44,
            44, 45,
            45, 46,
            46, 45,
            47, 48,
            48, 49,
            49, 46,
            50, 49,
            51, 50,
            52, 52,
            53, 72,
            54, 72,
            55, 55,
            56, 73,
            57, 73,
            58, 58,
            59, 75,
            60, 75,
            61, 61,
            62, 76,
            63, 76,
            84, 84,
            85, 85,
            86, 86,
            87, 87,
            88, 88,
            89, 89,
            90, 90,
            91, 91,
            92, 92,
            93, 93,
            94, 94,
            95, 95,
            97, 97,
            98, 98,
            99, 99,
            101, 101,
            102, 102,
            103, 103
    };
    // -1 marks output points copied from a single source point
    static final float[] interpolationRatios = new float[] {
            0.58339596f, // 0
            0.5623896f,
            0.668031f,
            0.7293982f,
            0.589574f,
            0.441773f, // 5
            0.37740266f,
            0.21745974f,
            -1,
            0.9258794f,
            0.6939929f, // 10
            0.7616484f,
            0.58085364f,
            0.6928158f,
            0.76723164f,
            0.7960624f, // 15
            0.37936506f,
            -1,
            -1,
            -1,
            -1, // 20
            -1,
            -1,
            -1,
            -1,
            -1, // 25
            -1,
            0.12961674f,
            0.17581567f,
            0.21055037f,
            -0.11383193f, // 30
            0.37593174f,
            0.17197669f,
            -0.0490232f,
            0.13441548f,
            0.3367588f, // 35
            -1,
            0.4523768f,
            0.28808856f,
            -1,
            0.19460048f, // 40
            0.57797194f,
            -1,
            0.2662191f,
            0.49642673f,
            -1, // 45
            0.66089183f,
            0.09253002f,
            -1,
            -1,
            -1, // 50
            -1,
            -1,
            -1,
            -1,
            -1, // 55
            -1,
            -1,
            -1,
            -1,
            -1, // 60
            -1,
            -1,
            -1,
            -1,
            -1, // 65
    };

    /**
     * Scales a point's distance from its centre to 86 percent: centre x 100 and point x 150 give
     * 100 + 50 * 0.86 = 143.
     */
    static final float EYE_SIDE_MULT = 0.86f;

    /**
     * sourceLandmarks needs at least 106 non-null points, since index 105 is read for every call.
     * A shorter array throws ArrayIndexOutOfBoundsException on the first pass through the second
     * eye range, or sooner if a pair index is out of range.
     */
    public static PointF[] remapLandmarks(PointF[] sourceLandmarks) {
        // 132 equals sourceIndices.length (66 pairs times 2). Adding a pair without raising this
        // size would write past the array's end.
        float[] remapLandmarks = new float[132];

        for (int i = 0; i < sourceIndices.length / 2; i++) {
            int idx1 = sourceIndices[i * 2];
            int idx2 = sourceIndices[i * 2 + 1];
            // The copy branch never reads interpolationRatios, which is why those entries hold -1.
            if (idx1 == idx2) { // no interpolation needed
                PointF p = sourceLandmarks[idx1];
                remapLandmarks[i * 2] = p.x;
                remapLandmarks[i * 2 + 1] = p.y;
            } else {
                PointF p1 = sourceLandmarks[idx1];
                PointF p2 = sourceLandmarks[idx2];
                // For i = 0, the pair is (0, 1) with ratio 0.58339596, so p1.x = 10 and p2.x = 20
                // give 15.83. Negative ratios such as -0.11383193 at i = 30 place the point past
                // p1, on the side away from p2.
                float mult = interpolationRatios[i];
                // interpolation
                remapLandmarks[i * 2] = p1.x + mult * (p2.x - p1.x);
                remapLandmarks[i * 2 + 1] = p1.y + mult * (p2.y - p1.y);
            }
            // pull points 36-41 toward source point 104 and 42-47 toward source point 105
            if ((36 <= i) && (i <= 41)) {
                PointF center = sourceLandmarks[104];
                remapLandmarks[i * 2 ] = center.x + (remapLandmarks[i * 2 ] - center.x) * EYE_SIDE_MULT;
                remapLandmarks[i * 2  + 1] = center.y + (remapLandmarks[i * 2  + 1] - center.y) * EYE_SIDE_MULT;
            }
            if ((42 <= i) && (i <= 47)) {
                PointF center = sourceLandmarks[105];
                remapLandmarks[i * 2 ] = center.x + (remapLandmarks[i * 2 ] - center.x) * EYE_SIDE_MULT;
                remapLandmarks[i * 2  + 1] = center.y + (remapLandmarks[i * 2  + 1] - center.y) * EYE_SIDE_MULT;
            }
        }
        // Repacks the flat x, y array into 66 PointF objects in output index order.
        PointF[] remapPoint = new PointF[remapLandmarks.length / 2];
        for (int i = 0; i < remapPoint.length; i++) {
            remapPoint[i] = new PointF(remapLandmarks[i * 2], remapLandmarks[i * 2 + 1]);
        }
        return remapPoint;
    }


}
