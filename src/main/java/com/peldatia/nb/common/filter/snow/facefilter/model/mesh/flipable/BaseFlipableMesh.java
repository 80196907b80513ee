/*
 * Turns a detected face into mesh vertices. setFaceInfo passes the landmarks through
 * flipLandmarksIfMirrored, which reorders a 106-point set left to right for the face camera. It
 * then hands them to buildAnchorPoints, which appends fifteen derived points. Finally it flattens
 * the points into an interleaved x, y vertices array and stores the detected screen height and
 * width as imageSize. Subclasses override buildAnchorPoints and mirrorAnchorPoints to build their
 * own point sets; here mirrorAnchorPoints just delegates.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable;

import android.graphics.PointF;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.BaseMesh;

public abstract class BaseFlipableMesh extends BaseMesh {

    @Override
    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
        points = new PointF[121];
        // buildAnchorPoints reads landmark 83, so at least 84 landmarks are needed, and its
        // 121-slot output holds no more than 106 landmarks plus its fifteen derived points.
        PointF[] mirroredLandmarkPoints = flipLandmarksIfMirrored(faceInfo, faceInfo.getPoints());
        points = buildAnchorPoints(mirroredLandmarkPoints);

        // Point k lands at vertices[2k] and vertices[2k+1], so 121 points give 242 floats; fewer
        // than 106 landmarks leave null slots at the end of points, and this loop then fails on
        // point.x.
        vertices = new float[points.length * 2];
        int idx = 0;
        for (PointF point : points) {
            vertices[idx++] = point.x;
            vertices[idx++] = point.y;
        }

        // Height comes first and width second.
        imageSize = new float[]{faceInfo.getDetectedScreenHeight(), faceInfo.getDetectedScreenWidth()};
    }

    /**
     * Reorders the 106 landmarks left to right when the face camera is used.
     */
    PointF[] flipLandmarksIfMirrored(FaceInfo faceInfo, PointF[] landmarks) {
        // Any other case, including a landmark count other than 106, returns the same array
        // object, not a copy.
        boolean shouldFlip = faceInfo.isFaceCamera() && landmarks.length == 106;

        if (shouldFlip) {
            // Every slot gets a new PointF, so the caller's array and its points are left
            // untouched.
            PointF[] newLandmarks = new PointF[landmarks.length];

            // Face contour in reverse order
            for (int i = 0; i < 33; i++) {
                // Slot i receives landmark 32 - i: landmark 0 goes to slot 32 and landmark 32 to
                // slot 0, while slot 16 keeps landmark 16.
                newLandmarks[32 - i] = new PointF(landmarks[i].x, landmarks[i].y);
            }

            // Indices 33 to 42 are reversed as a block, 33 swapping with 42 and 37 with 38; 43 to
            // 46 then keep their positions.
            newLandmarks[33] = new PointF(landmarks[42].x, landmarks[42].y);
            newLandmarks[34] = new PointF(landmarks[41].x, landmarks[41].y);
            newLandmarks[35] = new PointF(landmarks[40].x, landmarks[40].y);
            newLandmarks[36] = new PointF(landmarks[39].x, landmarks[39].y);
            newLandmarks[37] = new PointF(landmarks[38].x, landmarks[38].y);
            newLandmarks[38] = new PointF(landmarks[37].x, landmarks[37].y);
            newLandmarks[39] = new PointF(landmarks[36].x, landmarks[36].y);
            newLandmarks[40] = new PointF(landmarks[35].x, landmarks[35].y);
            newLandmarks[41] = new PointF(landmarks[34].x, landmarks[34].y);
            newLandmarks[42] = new PointF(landmarks[33].x, landmarks[33].y);

            newLandmarks[43] = new PointF(landmarks[43].x, landmarks[43].y);
            newLandmarks[44] = new PointF(landmarks[44].x, landmarks[44].y);
            newLandmarks[45] = new PointF(landmarks[45].x, landmarks[45].y);
            newLandmarks[46] = new PointF(landmarks[46].x, landmarks[46].y);

            // 47 to 51 reverse, so 49 stays in place.
            newLandmarks[47] = new PointF(landmarks[51].x, landmarks[51].y);
            newLandmarks[48] = new PointF(landmarks[50].x, landmarks[50].y);
            newLandmarks[49] = new PointF(landmarks[49].x, landmarks[49].y);
            newLandmarks[50] = new PointF(landmarks[48].x, landmarks[48].y);
            newLandmarks[51] = new PointF(landmarks[47].x, landmarks[47].y);

            // This block is not a plain reversal: 52..55 take 61..58, 56 and 57 take 63 and 62,
            // 58..61 take 55..52, and 62 and 63 take 57 and 56.
            newLandmarks[52] = new PointF(landmarks[61].x, landmarks[61].y);
            newLandmarks[53] = new PointF(landmarks[60].x, landmarks[60].y);
            newLandmarks[54] = new PointF(landmarks[59].x, landmarks[59].y);
            newLandmarks[55] = new PointF(landmarks[58].x, landmarks[58].y);

            newLandmarks[56] = new PointF(landmarks[63].x, landmarks[63].y);
            newLandmarks[57] = new PointF(landmarks[62].x, landmarks[62].y);
            newLandmarks[58] = new PointF(landmarks[55].x, landmarks[55].y);
            newLandmarks[59] = new PointF(landmarks[54].x, landmarks[54].y);
            newLandmarks[60] = new PointF(landmarks[53].x, landmarks[53].y);
            newLandmarks[61] = new PointF(landmarks[52].x, landmarks[52].y);
            newLandmarks[62] = new PointF(landmarks[57].x, landmarks[57].y);
            newLandmarks[63] = new PointF(landmarks[56].x, landmarks[56].y);

            // The whole 64..71 range is reversed.
            newLandmarks[64] = new PointF(landmarks[71].x, landmarks[71].y);
            newLandmarks[65] = new PointF(landmarks[70].x, landmarks[70].y);
            newLandmarks[66] = new PointF(landmarks[69].x, landmarks[69].y);
            newLandmarks[67] = new PointF(landmarks[68].x, landmarks[68].y);

            newLandmarks[68] = new PointF(landmarks[67].x, landmarks[67].y);
            newLandmarks[69] = new PointF(landmarks[66].x, landmarks[66].y);
            newLandmarks[70] = new PointF(landmarks[65].x, landmarks[65].y);
            newLandmarks[71] = new PointF(landmarks[64].x, landmarks[64].y);

            // The triples 72..74 and 75..77 trade places keeping their inner order, and 78 swaps
            // with 79.
            newLandmarks[72] = new PointF(landmarks[75].x, landmarks[75].y);
            newLandmarks[73] = new PointF(landmarks[76].x, landmarks[76].y);
            newLandmarks[74] = new PointF(landmarks[77].x, landmarks[77].y);
            newLandmarks[75] = new PointF(landmarks[72].x, landmarks[72].y);
            newLandmarks[76] = new PointF(landmarks[73].x, landmarks[73].y);
            newLandmarks[77] = new PointF(landmarks[74].x, landmarks[74].y);
            newLandmarks[78] = new PointF(landmarks[79].x, landmarks[79].y);
            newLandmarks[79] = new PointF(landmarks[78].x, landmarks[78].y);

            // Two pair swaps: 80 with 81 and 82 with 83.
            newLandmarks[80] = new PointF(landmarks[81].x, landmarks[81].y);
            newLandmarks[81] = new PointF(landmarks[80].x, landmarks[80].y);
            newLandmarks[82] = new PointF(landmarks[83].x, landmarks[83].y);
            newLandmarks[83] = new PointF(landmarks[82].x, landmarks[82].y);

            // 84..90 reverse around 87, which keeps its slot.
            newLandmarks[84] = new PointF(landmarks[90].x, landmarks[90].y);
            newLandmarks[85] = new PointF(landmarks[89].x, landmarks[89].y);
            newLandmarks[86] = new PointF(landmarks[88].x, landmarks[88].y);
            newLandmarks[87] = new PointF(landmarks[87].x, landmarks[87].y);
            newLandmarks[88] = new PointF(landmarks[86].x, landmarks[86].y);
            newLandmarks[89] = new PointF(landmarks[85].x, landmarks[85].y);
            newLandmarks[90] = new PointF(landmarks[84].x, landmarks[84].y);

            // Same pattern for 91..95 around 93, 96..100 around 98 and 101..103 around 102; then
            // 104 swaps with 105.
            newLandmarks[91] = new PointF(landmarks[95].x, landmarks[95].y);
            newLandmarks[92] = new PointF(landmarks[94].x, landmarks[94].y);
            newLandmarks[93] = new PointF(landmarks[93].x, landmarks[93].y);
            newLandmarks[94] = new PointF(landmarks[92].x, landmarks[92].y);
            newLandmarks[95] = new PointF(landmarks[91].x, landmarks[91].y);

            newLandmarks[96] = new PointF(landmarks[100].x, landmarks[100].y);
            newLandmarks[97] = new PointF(landmarks[99].x, landmarks[99].y);
            newLandmarks[98] = new PointF(landmarks[98].x, landmarks[98].y);
            newLandmarks[99] = new PointF(landmarks[97].x, landmarks[97].y);
            newLandmarks[100] = new PointF(landmarks[96].x, landmarks[96].y);

            newLandmarks[101] = new PointF(landmarks[103].x, landmarks[103].y);
            newLandmarks[102] = new PointF(landmarks[102].x, landmarks[102].y);
            newLandmarks[103] = new PointF(landmarks[101].x, landmarks[101].y);

            newLandmarks[104] = new PointF(landmarks[105].x, landmarks[105].y);
            newLandmarks[105] = new PointF(landmarks[104].x, landmarks[104].y);

            return newLandmarks;
        } else {
            return landmarks;
        }
    }

    /**
     * Landmarks are copied by reference from slot 0, and the fifteen derived points follow right
     * after them, so with 106 landmarks they fill slots 106 to 120 exactly.
     */
    public PointF[] buildAnchorPoints(PointF[] landmarks) {
        PointF[] result = new PointF[121];

        int i = 0;

        for (PointF landmarkPoint : landmarks) {
            result[i++] = landmarkPoint;
        }

        //mid body
        PointF midBody = new PointF(
                (landmarks[3].x + landmarks[9].x + landmarks[82].x) / 3,
                (landmarks[3].y + landmarks[9].y + landmarks[82].y) / 3
        );

        //mid hat
        PointF midHat = new PointF(
                (landmarks[23].x + landmarks[29].x + landmarks[83].x) / 3,
                (landmarks[23].y + landmarks[29].y + landmarks[83].y) / 3
        );

        //left eyebrow
        PointF leftEyebrow1 = extrapolate(landmarks[52], landmarks[34], 1.7f);
        // Each eyebrow point comes from a landmark pair with factor 1.7; the pairs are 52/34,
        // 55/36, 58/39 and 61/41.
        PointF leftEyebrow2 = extrapolate(landmarks[55], landmarks[36], 1.7f);
        PointF leftEyebrow3 = extrapolate(landmarks[58], landmarks[39], 1.7f);
        // leftEyebrow4 is the midpoint of points 2 and 3 and is later stored between them.
        PointF leftEyebrow4 = midpoint(leftEyebrow2, leftEyebrow3);
        PointF leftEyebrow5 = extrapolate(landmarks[61], landmarks[41], 1.7f);

        //chin
        PointF chin1 = extrapolate(landmarks[49], landmarks[64], 3.1f);
        // Both chin ends use landmark 49 as first argument and factor 3.1; chin2 is their
        // midpoint.
        PointF chin3 = extrapolate(landmarks[49], landmarks[71], 3.1f);
        PointF chin2 = midpoint(chin1, chin3);

        //left temple
        PointF leftTemple1 = extrapolate(landmarks[45], landmarks[2], 1.9f);
        // Temple points all use landmark 45 as first argument; the pairs toward 2 and 30 use
        // factor 1.9, those toward 9 and 23 use 2.3.
        PointF leftTemple2 = extrapolate(landmarks[45], landmarks[30], 1.9f);
        PointF leftTemple3 = extrapolate(landmarks[45], landmarks[9], 2.3f);
        PointF leftTemple4 = extrapolate(landmarks[45], landmarks[23], 2.3f);
        PointF leftTemple5 = midpoint(leftTemple3, leftTemple4);

        // With 106 landmarks, midBody goes to slot 106 and midHat to 107; midBody is the plain
        // average of landmarks 3, 9 and 82, so x values 10, 20 and 60 give 30.
        result[i++] = midBody;
        result[i++] = midHat;
        result[i++] = leftEyebrow1;
        result[i++] = leftEyebrow2;
        // Midpoints are written between the points they join: eyebrow order 1, 2, 4, 3, 5 puts
        // leftEyebrow4 in slot 110, and temple order 1, 2, 3, 5, 4 puts leftTemple5 in slot 119.
        result[i++] = leftEyebrow4;
        result[i++] = leftEyebrow3;
        result[i++] = leftEyebrow5;
        result[i++] = chin1;
        result[i++] = chin2;
        result[i++] = chin3;
        result[i++] = leftTemple1;
        result[i++] = leftTemple2;
        result[i++] = leftTemple3;
        result[i++] = leftTemple5;
        result[i++] = leftTemple4;

        return result;
    }

    /**
     * Returns exactly what buildAnchorPoints returns; FlipableAlphaMapMesh overrides it to build
     * with reversed direction vectors.
     */
    public PointF[] mirrorAnchorPoints(PointF[] landmarks) {
        return buildAnchorPoints(landmarks);
    }

}
