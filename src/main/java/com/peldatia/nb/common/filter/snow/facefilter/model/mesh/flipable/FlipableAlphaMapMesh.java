/*
 * Builds a fifteen-point grid over the nose, cheek and jaw region, turned by the face's roll
 * angle, and triangulates it with INDICES. setFaceInfo reorders the landmarks through
 * flipLandmarksIfMirrored, then calls buildAnchorPoints for the face camera and mirrorAnchorPoints
 * otherwise. mirrorAnchorPoints raises the flipped flag for one build, which turns the up vector
 * around and swaps the left and right rotations. The grid has three rows of five columns, stored
 * column by column, and is flattened into vertices as in the base class.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable;

import android.graphics.PointF;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class FlipableAlphaMapMesh extends BaseFlipableMesh {
    /**
     * Point k sits in column k / 3 and row k % 3, so each six-index line covers one quad of two
     * triangles: 0, 1, 4 and 4, 3, 0 join the top and middle rows of columns 0 and 1; eight quads
     * give sixteen triangles.
     */
    public static final short INDICES[] = {
            0, 1, 4, 4, 3, 0,
            1, 2, 5, 5, 4, 1,
            3, 4, 7, 7, 6, 3,
            4, 5, 8, 8, 7, 4,
            6, 7, 10, 10, 9, 6,
            7, 8, 11, 11, 10, 7,
            9, 10, 13, 13, 12, 9,
            10, 11, 14, 14, 13, 10,
    };

    /**
     * getWeights returns this, so the mesh reports no weights.
     */
    public static final float TEXTURE_COORDS[] = null;

    /**
     * Only mirrorAnchorPoints sets this, and it clears it again once the points are built, so
     * later buildAnchorPoints calls use the normal directions.
     */
    private boolean flipped = false;

    private float toRadians(float degree) {
        return (float) Math.toRadians(degree);
    }

    /**
     * Roll is the direction of the vector from landmark 55 to landmark 58, in radians from atan2:
     * a vector (10, 0) gives 0 and (10, 10) gives about 0.785.
     */
    private float computeRollAngle(PointF[] landmarks) {
        PointF vec2 = new PointF(landmarks[58].x - landmarks[55].x, landmarks[58].y - landmarks[55].y);
        return (float) Math.atan2(vec2.y, vec2.x);
    }

    @Override
    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;

        PointF[] landmarks = flipLandmarksIfMirrored(faceInfo, faceInfo.getPoints());

        // The face-camera branch builds with flipped false after the landmarks were reordered; any
        // other camera keeps the landmark order and builds through mirrorAnchorPoints with flipped
        // true.
        if (faceInfo.isFaceCamera()) {
            points = buildAnchorPoints(landmarks);
        } else {
            points = mirrorAnchorPoints(landmarks);
        }

        vertices = new float[points.length * 2];
        int idx = 0;
        for (PointF point : points) {
            vertices[idx++] = point.x;
            vertices[idx++] = point.y;
        }

        imageSize = new float[]{faceInfo.getDetectedScreenHeight(), faceInfo.getDetectedScreenWidth()};


    }

    @Override
    public PointF[] buildAnchorPoints(PointF[] landmarks) {
        // width sets the length of vDown and, scaled by 1.3, of bl.
        float roll = computeRollAngle(landmarks);
        float width = perpendicularDistance(landmarks[35], landmarks[40], landmarks[43]);
        // sign -1 makes vUp start from (0, -1) instead of (0, 1) before rotation.
        float sign = flipped ? -1 : 1;

        // Compute unit vectors based on the angle of roll
        PointF vUp = rotate(new PointF(0, sign), roll);
        PointF vDown = scale(vUp, width);
        // With flipped set, vLeft and vRight swap their rotation angles, so each side's points
        // move the other way.
        PointF vLeft = rotate(vUp, toRadians(flipped ? -90 : 90));
        PointF vRight = rotate(vUp, toRadians(flipped ? 90 : -90));

        PointF bl = scale(vUp, 1.3f * width);

        // Nose
        PointF p1 = add(landmarks[43], bl);
        // noseBase repeats the width computation, so it lies at landmark 43 plus vUp scaled by
        // width, while p1 goes further, to 1.3 times width.
        PointF noseBase = add(landmarks[43], scale(vUp, perpendicularDistance(landmarks[35], landmarks[40], landmarks[43])));
        // p2 starts at noseBase and moves along vUp turned by 180 degrees, by the
        // perpendicularDistance value of noseBase against landmarks 78 and 79.
        PointF p2 = add(noseBase, scale(rotate(vUp, toRadians(180)), perpendicularDistance(landmarks[78], landmarks[79], noseBase)));

        // Right cheek
        PointF cheekAnchorRight = landmarks[16];
        // Each cheek anchor pairs a contour landmark with itself moved by vDown and measures p1
        // against that pair.
        PointF cheekAnchor1Right = add(landmarks[0 + 34], vDown);
        float cheekAnchor1RightMid = perpendicularDistance(landmarks[0 + 34], cheekAnchor1Right, p1);
        PointF cheekAnchorTop1Right = add(p1, scale(vLeft, cheekAnchor1RightMid));


        PointF cheekAnchor2Right = add(landmarks[0 + 33], vDown);
        float cheekAnchor2RightMid = 1.25f * perpendicularDistance(landmarks[0 + 33], cheekAnchor2Right, p1);
        PointF cheekAnchorTop2Right = add(landmarks[0], vDown);
        float cheekAnchorTop2RightMid = perpendicularDistance(landmarks[0], cheekAnchorTop2Right, p1);

        // cheekMid1 becomes the smaller of cheekAnchor2RightMid and cheekAnchorTop2RightMid, then
        // is raised to at least cheekAnchor1RightMid: values 30, 20 and 25 give 25, while 30, 20
        // and 15 give 20; a NaN first value falls through to the second.
        float cheekMid1 = cheekAnchor2RightMid;
        if (!(cheekMid1 < cheekAnchorTop2RightMid)) {
            cheekMid1 = cheekAnchorTop2RightMid;
        }

        if (cheekMid1 < cheekAnchor1RightMid) {
            cheekMid1 = cheekAnchor1RightMid;
        }

        PointF cheekAnchorMid1Right = add(p1, scale(vLeft, cheekMid1));

        //Higher jaw (middle two points)
        PointF jawRefHigh = interpolate(landmarks[52], p2, -0.1f);
        PointF jawHighVector = normalize(new PointF(
                landmarks[52].x - p2.x,
                landmarks[52].y - p2.y
        ));

        float jawHighAnchor1Mid = 1.25f * perpendicularDistance(landmarks[0 + 33], cheekAnchor2Right, p2);

        PointF jawHighAnchor2 = add(landmarks[0], vDown);
        float jawHighAnchor2Mid = 1.00f * perpendicularDistance(landmarks[0], jawHighAnchor2, p2);

        PointF jawHighAnchor3 = landmarks[52];

        // Same clamp as the cheek: the smaller of the two jaw values, raised to at least the
        // distance from p2 to landmark 52; values 40, 35 and 50 give 50.
        float jawHighMid = jawHighAnchor1Mid;
        if (!(jawHighMid < jawHighAnchor2Mid)) {
            jawHighMid = jawHighAnchor2Mid;
        }

        float jawMidHighDist = distance(p2, jawHighAnchor3);
        if (jawHighMid < jawMidHighDist) {
            jawHighMid = jawMidHighDist;
        }

        // jawHighVector is normalized, so jawMiddlePoint sits jawHighMid away from p2 on the line
        // toward landmark 52.
        PointF jawMiddlePoint = add(p2, scale(jawHighVector, jawHighMid));

        //outer jaw
        PointF jawRightA = add(cheekAnchorRight, scale(
                vLeft, jawMidHighDist * 0.9f
        ));

        // Landmark 16 is the centre of the bottom row; its outer points move along vLeft by 0.9
        // times jawMidHighDist and cheekMid1, and the left-side pair starts from it too.
        PointF jawRightC = add(cheekAnchorRight, scale(
                vLeft, cheekMid1 * 0.9f
        ));

        // Left cheek
        PointF cheekAnchor1Left = add(landmarks[0 + 41], vDown);
        // The left side repeats the right-side steps with landmarks 41, 42, 32 and 61, and with
        // vRight in place of vLeft.
        float cheekAnchor1LeftMid = perpendicularDistance(landmarks[0 + 41], cheekAnchor1Left, p1);
        PointF cheekAnchorTop1Left = add(p1, scale(vRight, cheekAnchor1LeftMid));


        PointF cheekAnchor2Left = add(landmarks[0 + 42], vDown);
        float cheekAnchor2LeftMid = 1.25f * perpendicularDistance(landmarks[0 + 42], cheekAnchor2Left, p1);
        PointF cheekAnchorTop2Left = add(landmarks[0 + 32], vDown);
        float cheekAnchorTop2LeftMid = perpendicularDistance(landmarks[0 + 32], cheekAnchorTop2Left, p1);

        float cheekMidLeft1 = cheekAnchor2LeftMid;
        if (!(cheekMidLeft1 < cheekAnchorTop2LeftMid)) {
            cheekMidLeft1 = cheekAnchorTop2LeftMid;
        }

        if (cheekMidLeft1 < cheekAnchor1LeftMid) {
            cheekMidLeft1 = cheekAnchor1LeftMid;
        }

        PointF cheekAnchorMid1Left = add(p1, scale(vRight, cheekMidLeft1));

        //Higher jaw (middle two points)
        PointF jawRefHighLeft = interpolate(landmarks[61], p2, -0.1f);
        PointF jawHighVectorLeft = normalize(new PointF(
                landmarks[61].x - p2.x,
                landmarks[61].y - p2.y
        ));

        float jawHighAnchor1Left1Mid = 1.25f * perpendicularDistance(landmarks[0 + 42], cheekAnchor2Left, p2);

        PointF jawHighAnchor2Left = add(landmarks[0 + 32], vDown);
        float jawHighAnchor2LeftMid = 1.00f * perpendicularDistance(landmarks[0 + 32], jawHighAnchor2Left, p2);

        PointF jawHighAnchor3Left = landmarks[61];

        float jawHighMidLeft = jawHighAnchor1Left1Mid;
        if (!(jawHighMidLeft < jawHighAnchor2LeftMid)) {
            jawHighMidLeft = jawHighAnchor2LeftMid;
        }

        float jawMidHighDistLeft = distance(jawHighAnchor3Left, p2);

        if (jawHighMidLeft < jawMidHighDistLeft) {
            jawHighMidLeft = jawMidHighDistLeft;
        }

        PointF jawMiddlePointLeft = add(p2, scale(jawHighVectorLeft, jawHighMidLeft));

        //outer jaw
        PointF jawLeftA = add(cheekAnchorRight, scale(
                vRight, jawMidHighDistLeft * 0.9f
        ));

        PointF jawLeftC = add(cheekAnchorRight, scale(
                vRight, cheekMidLeft1 * 0.9f
        ));

        // Assemble the points into arrays along their horizontal axes
        List<PointF> topHorizontal = new ArrayList<>();
        // Each row runs from the vLeft side through the centre column to the vRight side; the
        // column-wise loop below depends on this order.
        topHorizontal.add(cheekAnchorMid1Right);
        topHorizontal.add(cheekAnchorTop1Right);
        topHorizontal.add(p1);
        topHorizontal.add(cheekAnchorTop1Left);
        topHorizontal.add(cheekAnchorMid1Left);


        List<PointF> midHorizontal = new ArrayList<>();
        midHorizontal.add(jawMiddlePoint);
        midHorizontal.add(jawRefHigh);
        midHorizontal.add(p2);
        midHorizontal.add(jawRefHighLeft);
        midHorizontal.add(jawMiddlePointLeft);


        List<PointF> botHorizontal = new ArrayList<>();
        botHorizontal.add(jawRightC);
        botHorizontal.add(jawRightA);
        botHorizontal.add(cheekAnchorRight);
        botHorizontal.add(jawLeftA);
        botHorizontal.add(jawLeftC);

        List<PointF> result = new ArrayList<>();

        // Point order is top, middle, bottom for column 0, then column 1 and so on, so p1 ends at
        // index 6, p2 at 7 and landmark 16 at 8, matching INDICES.
        for (int i = 0; i < 5; i++) {
            PointF column1 = topHorizontal.get(i);
            PointF column2 = midHorizontal.get(i);
            PointF column3 = botHorizontal.get(i);

            result.add(column1);
            result.add(column2);
            result.add(column3);
        }

        return result.toArray(new PointF[result.size()]);
    }


    @Override
    public short[] getTriangleIndices() {
        return INDICES;
    }

    @Override
    public PointF[] mirrorAnchorPoints(PointF[] points) {
        // Only the direction vectors change here; the landmark order passed in is used as is.
        flipped = true;
        PointF[] anchorPoints = buildAnchorPoints(points);
        flipped = false;
        return anchorPoints;
    }

    @Override
    public short[] getEdgeIndices() {
        // Edges reuse the triangle index array.
        return INDICES;
    }

    @Override
    public float[] getWeights() {
        return TEXTURE_COORDS;
    }

}
