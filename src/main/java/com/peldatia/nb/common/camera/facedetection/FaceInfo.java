/*
 * Holds one detected face's landmark points, size, angles, camera and screen settings, trigger
 * flags and rendering data, and derives values from them. The center getters average the landmark
 * points and normalize the mean against the detected screen size, so results depend on points and
 * screen dimensions, not on the stored center fields. checkMouthTrigger measures the distance
 * between two landmark points and caches its verdict on first use. Instances cross component
 * boundaries through Parcelable, where writeToParcel and CREATOR must keep the same field order.
 * copyState makes shallow copies, and scaledCopy builds copies shrunk toward the screen middle
 * that link back to their source.
 */
package com.peldatia.nb.common.camera.facedetection;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.filter.snow.facefilter.util.B612LandmarkConverter;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceInfo implements Parcelable, Cloneable {
    private int faceId = 0;

    /** center point in detected screen scale to scale */
    private float centerY = 0.5f;
    /** center point in detected screen scale to scale */
    private float centerX = 0.5f;
    /** face width  in detected screen scale to scale*/
    private float width = 0.0f;
    /** face width in detection time */
    private int rawWidth = 0;
    /** face height in detected screen scale to scale*/
    private float height = 0.0f;
    /** face height in detection time */
    private int rawHeight = 0;
    /** size ratio in regarding original size */
    private float sizeRatio = 0.0f;
    private float degree = 0.f;
    /**
     * Landmark points in the same units as detectedScreenWidth/Height, as getCenterX/Y and
     * scaledCopy assume; getMouthWidth, scaledCopy and the parcel all read this array, and
     * scaledCopy needs it non-null.
     */
    private PointF[] points;
    private PointF[] destinationPoints;

    private PointF[] ulseeLandmarkPoints;         // landmark points which converted from ulsee to b612 landmark order

    /** iris of left/right eye */
    private RectF[] iris = new RectF[2];
    /** img of left/right eye */
    private int[] leftEyeSegImg;
    private int[] rightEyeSegImg;
    /** iris mask rect of left/right eyes */
    private RectF[] irisMaskRect = new RectF[2];

    private float[] maxBrightness = new float[2];
    private float[]	brightnessOfMaxCount = new float[2];

    /** camera info  */
    private int cameraOrientation = -1;
    private boolean faceCamera = false;
    private boolean reverseHorizontal = false;
    private boolean reverseVertical = false;
    /**
     * Screen size starts at 1 so the divisions in getCenterX/getCenterY stay finite until a real
     * size is set.
     */
    private int detectedScreenWidth = 1;
    private int detectedScreenHeight = 1;

    public boolean isReverseVertical() {
        return reverseVertical;
    }

    public int getDetectedScreenWidth() {
        return detectedScreenWidth;
    }

    public int getDetectedScreenHeight() {
        return detectedScreenHeight;
    }



    /**
     * Returns null until checkMouthTrigger has run once on this instance.
     */
    public AtomicBoolean getOccurredMouthTrigger() {
        return occurredMouthTrigger;
    }


    public boolean isOccurredBlinkTrigger() {
        return occurredBlinkTrigger;
    }

    /**
     * Null means not yet evaluated; checkMouthTrigger fills it once and every later call reuses
     * it.
     */
    private AtomicBoolean occurredMouthTrigger = null;
    private boolean occurredBlinkTrigger = false;

    /** original face info if this face info is scaled copy */
    private FaceInfo originalFaceInfo = null;

    /**
     * scaledCopy sets this to the source face; it stays null unless set.
     */
    public FaceInfo getOriginalFaceInfo() {
        return originalFaceInfo;
    }

    /** related GL */
    private float[] mvMatrix;
    /**
     * mvMatrix and matrixCreated have getters only; nothing in this class assigns them, so they
     * stay null and 0.
     */
    public float[] getMvMatrix() {
        return mvMatrix;
    }

    public long getMatrixCreated() {
        return matrixCreated;
    }

    /**
     * Starts as a fresh 16-float array; setMatTransform and the parcel replace the reference
     * rather than copying into it, and copyState shares it with the copy.
     */
    private float[] matTransform = new float[16];
    private long matrixCreated;
    public float[] getMatTransform() {
        return matTransform;
    }
    public void setMatTransform(float[] matTransform) {
        this.matTransform = matTransform;
    }

    /******************  Item related *******************/
    private static int mouthTriggerScale = 10;
    /**
     * Defaults to Integer.MIN_VALUE; scaledCopy carries the value over, while the parcel does not.
     */
    private int itemGroupNo = Integer.MIN_VALUE;

    public int getItemGroupNo() {
        return itemGroupNo;
    }

    public void setItemGroupNo(int itemGroupNo) {
        this.itemGroupNo = itemGroupNo;
    }

    /******************  Item related  (end) *******************/

    private float[] averageSkinToneRgb;

    /**
     * Written to the parcel and shared by copyState, but not carried by scaledCopy.
     */
    public float[] getAverageSkinToneRgb() {
        return averageSkinToneRgb;
    }

    public void setAverageSkinToneRgb(float[] averageSkinToneRgb) {
        this.averageSkinToneRgb = averageSkinToneRgb;
    }


    /** setters and getters */
    public float getPitch() {
        return pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public float getRoll() {
        return roll;
    }

    /**
     * Set only through setters; not parceled and not copied by scaledCopy, though copyState keeps
     * them through super.clone().
     */
    private float pitch, yaw, roll;

    /**
     * Public fields, so they can be written directly as well as through setters; none of them is
     * parceled or copied by scaledCopy.
     */
    public boolean isEyeFounded = false;
    public boolean isEyeBrowFounded = false;
    public boolean isLipsFounded = false;

    public PointF[] eyeLeftPoints;
    public PointF[] eyeRightPoints;

    public PointF[] eyebrowLeftPoints;
    public PointF[] eyebrowRightPoints;

    public PointF[] lipsPoints;

    public boolean isEyeFounded() {
        return isEyeFounded;
    }

    public boolean isEyeBrowFounded() {
        return isEyeBrowFounded;
    }

    public boolean isLipsFounded() {
        return isLipsFounded;
    }

    public PointF[] getEyeLeftPoints() {
        return eyeLeftPoints;
    }

    public PointF[] getEyeRightPoints() {
        return eyeRightPoints;
    }

    public PointF[] getEyebrowLeftPoints() {
        return eyebrowLeftPoints;
    }

    public PointF[] getEyebrowRightPoints() {
        return eyebrowRightPoints;
    }

    public PointF[] getLipsPoints() {
        return lipsPoints;
    }

    /** all kind of setter */
    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    /**
     * Index 0 holds the left iris and index 1 the right, filling the two-slot array.
     */
    public void setIris(RectF leftIris, RectF rightIris) {
        iris[0] = leftIris;
        iris[1] = rightIris;
    }


    public void setOriginalFaceInfo(FaceInfo originalFaceInfo) {
        this.originalFaceInfo = originalFaceInfo;
    }

    public void setFaceCamera(boolean faceCamera) {
        this.faceCamera = faceCamera;
    }

    public void setPoints(PointF[] points) {
        this.points = points;
    }

    /** checking mouth trigger: evaluated once against the raw face height, then cached */
    public boolean checkMouthTrigger() {
        if (occurredMouthTrigger == null) {
            // Compares mouth width times mouthTriggerScale (10) with rawHeight: width 12 gives
            // 120, which exceeds rawHeight 100, so true. With fewer than 106 points the width is 0
            // and the result is false for any non-negative rawHeight. Later changes to points or
            // rawHeight do not alter the cached result.
            occurredMouthTrigger = new AtomicBoolean(getMouthWidth() * mouthTriggerScale > rawHeight);
        }
        return occurredMouthTrigger.get();
    }

    /**
     * Euclidean distance between landmark points 98 and 102, e.g. (10,0) and (13,4) give 5.
     * Returns 0.0 when points is null or holds fewer than 106 entries, a check that also covers
     * both indices.
     */
    public double getMouthWidth() {
        double mouthWidth = 0.0;
        if(this.points != null && this.points.length >= 106) {
            PointF mouthPoint1 = this.points[98];
            PointF mouthPoint2 = this.points[102];
            mouthWidth = Math.hypot(mouthPoint1.x - mouthPoint2.x, mouthPoint1.y - mouthPoint2.y);
        }
        return mouthWidth;
    }



    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setRawWidth(int rawWidth) {
        this.rawWidth = rawWidth;
    }

    public void setReverseHorizontal(boolean reverseHorizontal) {
        this.reverseHorizontal = reverseHorizontal;
    }


    public void setEyeLeftPoints(PointF[] eyeLeftPoints) {
        this.eyeLeftPoints = eyeLeftPoints;
    }


    /** all kind of getters */
    public float getCenterY() {
        // Ignores the stored centerY field and recomputes from points: the mean y becomes (height
        // - mean)/height, flipped to 1 minus that when reverseHorizontal is set. Height 1000 and
        // mean y 250 give 0.75, or 0.25 when flipped. Null points give 1.0 (0 when flipped); an
        // empty array gives NaN from 0/0.
        float sum = 0f;
        if(points != null) {
            for (int i = 0; i < points.length; i++) {
                sum += points[i].y;
            }
            sum = sum / points.length;
        }
        sum = (detectedScreenHeight - sum) / (float)detectedScreenHeight;

        return reverseHorizontal ? (1.0f - sum) : sum;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setRawHeight(int rawHeight) {
        this.rawHeight = rawHeight;
    }

    public void setReverseVertical(boolean reverseVertical) {
        this.reverseVertical = reverseVertical;
    }

    public void setEyeRightPoints(PointF[] eyeRightPoints) {
        this.eyeRightPoints = eyeRightPoints;
    }




    /**
     * Delegates to copyState, so arrays and other references are shared with the clone, not
     * duplicated.
     */
    @Override
    public Object clone(){
        return copyState();
    }

    /**
     * Same scheme as getCenterY along x using detectedScreenWidth, but the flip follows
     * reverseVertical; the stored centerX field is not read. Width 720 and mean x 180 give 0.75.
     */
    public float getCenterX() {
        float sum = 0f;
        if(this.points != null) {
            for (int i = 0; i < this.points.length; i++) {
                sum += points[i].x;
            }
            sum = sum / points.length;
        }
        sum = (detectedScreenWidth - sum) / (float)detectedScreenWidth;
        return reverseVertical  ? (1.0f - sum) : sum;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setCameraOrientation(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public void setOccurredBlinkTrigger(boolean occurredBlinkTrigger) {
        this.occurredBlinkTrigger = occurredBlinkTrigger;
    }

    public void setEyebrowLeftPoints(PointF[] eyebrowLeftPoints) {
        this.eyebrowLeftPoints = eyebrowLeftPoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** compute ulsee land mark */
    public void computeUlseeLandmarks() {
        // Replaces ulseeLandmarkPoints with the converter's remapping of the current points;
        // nothing else refreshes it, so it must be called again after points change.
        ulseeLandmarkPoints = B612LandmarkConverter.remapLandmarks(points);
    }

	/* Parcelable Constructor */
    public static final Parcelable.Creator<FaceInfo> CREATOR = new Parcelable.Creator<FaceInfo>() {

        @Override
        public FaceInfo createFromParcel(Parcel in) {

            // Reads fields in exactly the order writeToParcel writes them, so adding or moving a
            // field on one side needs the same change on the other. Booleans come back true for
            // any positive int. Unwritten fields such as sizeRatio, pitch/yaw/roll and the eye and
            // lip data keep their defaults.
            FaceInfo faceInfo = new FaceInfo();
            faceInfo.setFaceId(in.readInt());
            // Fills the stored center fields, which getCenterX/Y do not read; the computed centers
            // come from the parceled points and screen size.
            faceInfo.setCenterY(in.readFloat());
            faceInfo.setCenterX(in.readFloat());
            faceInfo.setWidth(in.readFloat());
            faceInfo.setHeight(in.readFloat());
            faceInfo.setRawWidth(in.readInt());
            faceInfo.setRawHeight(in.readInt());
            faceInfo.setDegree(in.readFloat());
            // A null points array written by writeTypedArray comes back as null here.
            faceInfo.setPoints(in.createTypedArray(PointF.CREATOR));

            faceInfo.setCameraOrientation(in.readInt());
            faceInfo.setFaceCamera(in.readInt() > 0);
            faceInfo.setReverseHorizontal(in.readInt() > 0);
            faceInfo.setReverseVertical(in.readInt() > 0);
            faceInfo.setDetectedScreenWidth(in.readInt());
            faceInfo.setDetectedScreenHeight(in.readInt());
            faceInfo.setMatTransform(in.createFloatArray());
            faceInfo.setAverageSkinToneRgb(in.createFloatArray());

            return faceInfo;
        }

        @Override
        public FaceInfo[] newArray(int size) {
            return new FaceInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Compares this object's stored centerY/centerX fields with the other object's computed
        // getCenterY/getCenterX, plus width, height and degree, all with float ==; faceId and
        // points are not compared.
        boolean result = false;

        if(obj instanceof FaceInfo){
            FaceInfo info = (FaceInfo)obj;
            if(this.centerY == info.getCenterY()) {
                if(this.centerX == info.getCenterX()) {
                    if (this.width == info.getWidth()) {
                        if (this.height == info.getHeight()) {
                            if (this.degree == info.getDegree()) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }


    /* Parcelable Contents  (start) */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout CREATOR reads back; booleans are written as 1 or 0.
        dest.writeInt(faceId);
        dest.writeFloat(centerY);
        dest.writeFloat(centerX);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeInt(rawWidth);
        dest.writeInt(rawHeight);
        dest.writeFloat(degree);

        dest.writeTypedArray(points, flags);

        dest.writeInt(cameraOrientation);
        dest.writeInt(faceCamera ? 1 : 0);
        dest.writeInt(reverseHorizontal ? 1 : 0);
        dest.writeInt(reverseVertical ? 1 : 0);

        dest.writeInt(detectedScreenWidth);
        dest.writeInt(detectedScreenHeight);

        // A null array is written as length -1 and read back as null by createFloatArray.
        dest.writeFloatArray(matTransform);

        dest.writeFloatArray(averageSkinToneRgb);
    }
    /* Parcelable Contents  (end) */

    public int getFaceId() {
        return faceId;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getWidth() {
        return width;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public int getRawWidth() {
        return rawWidth;
    }

    public float getHeight() {
        return height;
    }

    public int getRawHeight() {
        return rawHeight;
    }

    public float getSizeRatio() {
        return sizeRatio;
    }

    public float getDegree() {
        return degree;
    }

    public PointF[] getPoints() {
        return points;
    }

    public PointF[] getDestinationPoints() {
        return destinationPoints;
    }

    public PointF[] getUlseeLandmarkPoints() {
        return ulseeLandmarkPoints;
    }

    public RectF[] getIris() {
        return iris;
    }

    public int[] getLeftEyeSegImg() {
        return leftEyeSegImg;
    }

    public int[] getRightEyeSegImg() {
        return rightEyeSegImg;
    }

    public RectF[] getIrisMaskRect() {
        return irisMaskRect;
    }

    public float[] getMaxBrightness() {
        return maxBrightness;
    }

    public float[] getBrightnessOfMaxCount() {
        return brightnessOfMaxCount;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public boolean isFaceCamera() {
        return faceCamera;
    }

    public boolean isReverseHorizontal() {
        return reverseHorizontal;
    }

    public void setSizeRatio(float sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setDetectedScreenWidth(int detectedScreenWidth) {
        this.detectedScreenWidth = detectedScreenWidth;
    }

    public void setDetectedScreenHeight(int detectedScreenHeight) {
        this.detectedScreenHeight = detectedScreenHeight;
    }

    public void setEyeFounded(boolean eyeFounded) {
        isEyeFounded = eyeFounded;
    }

    public void setEyeBrowFounded(boolean eyeBrowFounded) {
        isEyeBrowFounded = eyeBrowFounded;
    }

    public void setLipsPoints(PointF[] lipsPoints) {
        this.lipsPoints = lipsPoints;
    }

    public void setEyebrowRightPoints(PointF[] eyebrowRightPoints) {
        this.eyebrowRightPoints = eyebrowRightPoints;
    }

    /**
     *  Shallow copy of this face info.
     */
    public FaceInfo copyState(){
        FaceInfo copyFaceInfo = null;
        try {
            // super.clone() already copies every field shallowly, including those not reassigned
            // below such as pitch, itemGroupNo and the occurredMouthTrigger object; the
            // assignments that follow set the same values again. Arrays are shared, so changing a
            // point in the copy changes it here too.
            copyFaceInfo = (FaceInfo) super.clone();
            copyFaceInfo.faceId = faceId;
            copyFaceInfo.centerY = centerY;
            copyFaceInfo.centerX = centerX;
            copyFaceInfo.width = width;
            copyFaceInfo.height = height;
            copyFaceInfo.degree = degree;
            copyFaceInfo.points = points;

            copyFaceInfo.cameraOrientation = cameraOrientation;
            copyFaceInfo.faceCamera = faceCamera;
            copyFaceInfo.reverseHorizontal = reverseHorizontal;
            copyFaceInfo.reverseVertical = reverseVertical;
            copyFaceInfo.detectedScreenWidth = detectedScreenWidth;
            copyFaceInfo.detectedScreenHeight = detectedScreenHeight;

            copyFaceInfo.matTransform = matTransform;

            copyFaceInfo.averageSkinToneRgb = averageSkinToneRgb;

        }catch (Throwable t){
            // Any throwable from clone, checked ones included, is rethrown unchanged rather than
            // wrapped; Object.clone only throws when the class is not Cloneable.
            throw FaceInfo.<RuntimeException>sneakyThrow(t);
        }
        return copyFaceInfo;
    }

    /** rethrows any throwable without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as-is while the
        // compiler treats it as unchecked; the RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }


    public void setLipsFounded(boolean lipsFounded) {
        this.isLipsFounded = lipsFounded;
    }

    /**
     * 스케일링된 FaceInfo를 반환한다.
     */
    public FaceInfo scaledCopy(){
        // Shrinks the face toward the screen middle by RATIO 0.65, with a border of (1 - 0.65)/2 =
        // 0.175 on each side: a center of 0 maps to 0.175, 0.5 stays 0.5 and 1 maps to 0.825.
        // Width, height and sizeRatio scale by 0.65; raw sizes, degree and flags copy over.
        float RATIO = 0.65f;
        float BORDER_RATIO = (1 - RATIO) / 2.0f;

        FaceInfo scaledFaceInfo = new FaceInfo();
        scaledFaceInfo.setFaceId(getFaceId());
        scaledFaceInfo.setCenterY(BORDER_RATIO + getCenterY() * RATIO);
        scaledFaceInfo.setCenterX(BORDER_RATIO + getCenterX() * RATIO);
        scaledFaceInfo.setWidth(getWidth() * RATIO);
        scaledFaceInfo.setHeight(getHeight() * RATIO);
        scaledFaceInfo.setRawWidth(getRawWidth());
        scaledFaceInfo.setRawHeight(getRawHeight());
        scaledFaceInfo.setDegree(getDegree());
        scaledFaceInfo.setSizeRatio(getSizeRatio() * RATIO);
        scaledFaceInfo.setCameraOrientation(getCameraOrientation());
        scaledFaceInfo.setFaceCamera(isFaceCamera());
        scaledFaceInfo.setReverseHorizontal(isReverseHorizontal());
        scaledFaceInfo.setReverseVertical(isReverseVertical());
        scaledFaceInfo.setDetectedScreenWidth(getDetectedScreenWidth());
        scaledFaceInfo.setDetectedScreenHeight(getDetectedScreenHeight());
        // Links the copy back to this instance, which the copy's toString then prints nested.
        scaledFaceInfo.setOriginalFaceInfo(this);
        scaledFaceInfo.setItemGroupNo(getItemGroupNo());
        scaledFaceInfo.setOccurredBlinkTrigger(isOccurredBlinkTrigger());

        // Points move by the same rule in pixels: with screen width 1000 the offset is 175, so x 0
        // becomes 175 and x 1000 becomes 825. Since the copy's getCenterX/Y recompute from these
        // points, they give 0.175 + 0.65 times this face's centers, matching the values set above,
        // with or without the flip.
        float screenOffsetX = getDetectedScreenWidth() * BORDER_RATIO;
        float screenOffsetY = getDetectedScreenHeight() * BORDER_RATIO;
        // Throws NullPointerException when points is null.
        PointF[] pointFs = getPoints();
        PointF[] scaledPoints = new PointF[pointFs.length];
        for(int i = 0; i < pointFs.length; i++) {
            scaledPoints[i] = new PointF(screenOffsetX + pointFs[i].x * RATIO, screenOffsetY + pointFs[i].y * RATIO);
        }
        scaledFaceInfo.setPoints(scaledPoints);

        // Not carried over: pitch/yaw/roll, matTransform, skin tone, eye, eyebrow and lip data,
        // and the mouth trigger. The copy's checkMouthTrigger recomputes on the scaled points, so
        // mouth width shrinks by 0.65 against an unchanged rawHeight.
        return scaledFaceInfo;
    }

    @Override
    public String toString() {
        // Reports computed centers rather than stored fields, recurses into originalFaceInfo, and
        // prints occurredMouthTrigger as null until checkMouthTrigger has run.
        return "FaceInfo(" +
                "faceId=" + getFaceId() +
                ", centerX=" + getCenterX() +
                ", centerY=" + getCenterY() +
                ", width=" + getWidth() +
                ", rawWidth=" + getRawWidth() +
                ", height=" + getHeight() +
                ", rawHeight=" + getRawHeight() +
                ", sizeRatio=" + getSizeRatio() +
                ", degree=" + getDegree() +
                ", points=" + Arrays.deepToString(getPoints()) +
                ", destinationPoints=" + Arrays.deepToString(getDestinationPoints()) +
                ", ulseeLandmarkPoints=" + Arrays.deepToString(getUlseeLandmarkPoints()) +
                ", iris=" + Arrays.deepToString(getIris()) +
                ", leftEyeSegImg=" + Arrays.toString(getLeftEyeSegImg()) +
                ", rightEyeSegImg=" + Arrays.toString(getRightEyeSegImg()) +
                ", irisMaskRect=" + Arrays.deepToString(getIrisMaskRect()) +
                ", maxBrightness=" + Arrays.toString(getMaxBrightness()) +
                ", brightnessOfMaxCount=" + Arrays.toString(getBrightnessOfMaxCount()) +
                ", cameraOrientation=" + getCameraOrientation() +
                ", isFaceCamera=" + isFaceCamera() +
                ", isReverseHorizontal=" + isReverseHorizontal() +
                ", isReverseVertical=" + isReverseVertical() +
                ", detectedScreenWidth=" + getDetectedScreenWidth() +
                ", detectedScreenHeight=" + getDetectedScreenHeight() +
                ", occurredMouthTrigger=" + getOccurredMouthTrigger() +
                ", occurredBlinkTrigger=" + isOccurredBlinkTrigger() +
                ", originalFaceInfo=" + getOriginalFaceInfo() +
                ", mvMatrix=" + Arrays.toString(getMvMatrix()) +
                ", matrixCreated=" + getMatrixCreated() +
                ", matTransform=" + Arrays.toString(getMatTransform()) +
                ", itemGroupNo=" + getItemGroupNo() +
                ", averageSkinToneRGB=" + Arrays.toString(getAverageSkinToneRgb()) +
                ", pitch=" + getPitch() +
                ", yaw=" + getYaw() +
                ", roll=" + getRoll() +
                ", isEyeFounded=" + isEyeFounded() +
                ", isEyeBrowFounded=" + isEyeBrowFounded() +
                ", isLipsFounded=" + isLipsFounded() +
                ", eyeLeftPoints=" + Arrays.deepToString(getEyeLeftPoints()) +
                ", eyeRightPoints=" + Arrays.deepToString(getEyeRightPoints()) +
                ", eyebrowLeftPoints=" + Arrays.deepToString(getEyebrowLeftPoints()) +
                ", eyebrowRightPoints=" + Arrays.deepToString(getEyebrowRightPoints()) +
                ", lipsPoints=" + Arrays.deepToString(getLipsPoints()) +
                ")";
    }
}
