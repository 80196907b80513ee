/*
 * Computes the per-item numbers for a face distortion pass: animation progress and easing,
 * intensity, rotation sines and cosines, strength, radius, direction vector and the landmark-based
 * position of each DistortionItem. It also loads the distortion shaders from raw resources and
 * fills their template markers. The methods keep no state of their own and pass values to each
 * other through parameters: getItemProgress produces the itemProgress that getAnimationValue
 * takes, getBaseAngle produces the baseAngle of computeSinOffset and computeCosOffset, and
 * getEyeDistanceScale produces the eyeDistanceScale of getRadiusScale and getNormalizedPosition.
 * The only shared state they touch is a FaceInfo's lazily computed landmark points and the common
 * shared preferences.
 */
package com.peldatia.nb.common.filter.snow.facefilter.util;

import android.graphics.PointF;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.camera.facedetection.FacePositionType;
import com.peldatia.nb.common.camera.filter.FilterResHelper;
import com.peldatia.nb.common.camera.sticker.StickerConstants.CoordinateTransformType;
import com.peldatia.nb.common.camera.sticker.StickerConstants.DirectionType;
import com.peldatia.nb.common.camera.sticker.StickerConstants.DistortAnimationEffectType;
import com.peldatia.nb.common.camera.sticker.StickerConstants.DistortAnimationType;
import com.peldatia.nb.common.camera.sticker.StickerConstants.DistortionInterpolationType;
import com.peldatia.nb.common.camera.sticker.StickerConstants.DistortionType;
import com.peldatia.nb.common.object.model.DistortAnimation;
import com.peldatia.nb.common.object.model.DistortionItem;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.snowcorp.snow.camera.state.StateInfo;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class FaceDistortionHelper {
    /**
     * Opens the raw distortion vertex shader resource and returns whatever
     * FilterResHelper.decryptToString yields for that stream.
     */
    public static String loadDistortionVertexShader() {
        InputStream inputStream = NbApplication.getInstance().getResources().openRawResource(R.raw.yuv2rgb_vertex_shader_gpu_background_distortion);
        return FilterResHelper.decryptToString(inputStream);
    }

    /**
     * Same as the vertex loader, but for the distortion fragment shader resource.
     */
    public static String loadDistortionFragmentShader() {
        InputStream inputStream = NbApplication.getInstance().getResources().openRawResource(R.raw.yuv2rgb_fragment_shader_gpu_background_distortion);
        return FilterResHelper.decryptToString(inputStream);
    }

    /**
     * Maps item progress to a strength multiplier, normally in 0..1, through the animation's
     * effect curve. Without an animation, or when either type is NONE, the result stays at 1 so
     * the distortion is shown at full strength.
     */
    public static float getAnimationValue(DistortAnimation distortAnimation, float itemProgress) {
        float animationValue = 1.0f;
        if (distortAnimation != null
                && distortAnimation.getAnimationType() != DistortAnimationEffectType.NONE.ordinal()
                && distortAnimation.getAnimationEffectType() != DistortAnimationType.NONE.ordinal()
                ) {

            float progressValue = itemProgress;
            // Past the end of the item, a non-repeating animation freezes at its last value: 0 for
            // the rewind curves, which end back at rest, and 1 for the others.
            if (progressValue > 1) {
                if (!distortAnimation.isRepeat()) {

                    boolean rewind = (distortAnimation.getAnimationEffectType() == DistortAnimationEffectType.LINEAR_REWIND.ordinal()
                            || distortAnimation.getAnimationEffectType() == DistortAnimationEffectType.WAVE_REWIND.ordinal());
                    if (rewind) {
                        animationValue = 0.0f;
                    }

                    return animationValue;
                }
                // A repeating animation wraps, so 1.3 becomes about 0.3 and exactly 2.0 becomes 0.
                progressValue = progressValue % 1;
            }

            if (distortAnimation.getAnimationEffectType() == DistortAnimationEffectType.LINEAR.ordinal()) {
                animationValue = progressValue;
            } else if (distortAnimation.getAnimationEffectType() == DistortAnimationEffectType.LINEAR_REWIND.ordinal()) {
                // Rises over the first half and falls over the second half: 0.25 gives 0.5, 0.5
                // gives 1, and 0.75 gives 1 - 0.25 / 0.5 = 0.5.
                if (progressValue < 0.5f) {
                    animationValue = progressValue / 0.5f;
                } else {
                    animationValue = animationValue - (progressValue - 0.5f) / 0.5f;
                }
            } else if (distortAnimation.getAnimationEffectType() == DistortAnimationEffectType.WAVE.ordinal()) {
                animationValue = getWaveValue(distortAnimation, progressValue);
            } else if (distortAnimation.getAnimationEffectType() == DistortAnimationEffectType.WAVE_REWIND.ordinal()) {
                // Plays the wave over the first 83% of progress, rescaled to 0..1, and then ramps
                // linearly from 1 down to 0 over the last 17%. For example, 0.915 gives 1 - 0.085
                // / 0.17 = 0.5.
                if (progressValue < 0.83f) {
                    animationValue = getWaveValue(distortAnimation, progressValue / 0.83f);
                } else {
                    animationValue = animationValue - (progressValue - 0.83f) / 0.17000002f;
                }
            }
        }
        return animationValue;
    }

    /**
     * Builds a curve from 0 to 1 out of 2n+1 equal segments, where n is the wave count. Odd
     * segments rise along a sine arc and even segments dip back by the shrink ratio. Trace for n =
     * 1 and shrink s: segment 1 rises from 0 to 0.5, segment 2 sinks from 0.5 to 0.5(1-s), and
     * segment 3 climbs from there to 1.
     */
    private static float getWaveValue(DistortAnimation distortAnimation, float progressValue) {
        // baseValue is the height gained per wave, 1/(n+1), so n = 1 gives 0.5.
        float baseValue = 1.0f / (1.0f + (distortAnimation.getWaveCount()));
        // baseRatio is the progress width of one segment, 1/(2n+1), so n = 1 gives 1/3.
        float baseRatio = 1.0f / (3.0f + 2.0f * (distortAnimation.getWaveCount() - 1.0f));
        // This is a 1-based segment index: progress 0.1 with a width of 1/3 gives 1 + 0.3, which
        // truncates to 1.
        int waveTurn = (int) (1 + (progressValue / baseRatio));
        float value = 1.0f;
        // At or past the last segment, for example progress 1.0 giving index 4 with 4/3 > 1, the
        // progress is returned as is.
        if (waveTurn * baseRatio > 1) {
            value = progressValue;
        } else {
            if (waveTurn % 2 != 0) {
                // Integer division makes waveTurn / 2 + 1 the count of this rise. The rise starts
                // from the previous peak lowered by the shrink ratio, or from 0 on the first rise.
                float offsetStart = baseValue * ((waveTurn / 2 + 1) - 1) * (1 - distortAnimation.getShrinkRatio());
                float diff = baseValue * (waveTurn / 2 + 1) - offsetStart;
                float offsetValue = 1.0f;
                float startValue = 4.71238899f;
                float waveOffsetValue = (float) Math.PI;
                float divideValue = 2.0f;
                // The first rise uses a quarter sine from 0 to 1. Later rises use (sin(3π/2 + πt)
                // + 1) / 2, which also runs from 0 to 1 as t, the fraction through the segment,
                // goes from 0 to 1.
                if (waveTurn == 1) {
                    divideValue = 1.0f;
                    startValue = 0.0f;
                    offsetValue = 0.0f;
                    waveOffsetValue = (float) (Math.PI / 2);
                }
                value = offsetStart + diff * (float) ((Math.sin(startValue + waveOffsetValue * ((progressValue - (baseRatio * (waveTurn - 1))) / baseRatio)) + offsetValue) / divideValue);
            } else {
                // A dip starts at baseValue · waveTurn / 2. It ends at (1 - shrinkRatio) times
                // that value, because (sin(π/2 + πt) - 1) / 2 runs from 0 to -1.
                value = baseValue * (0.5f * waveTurn) + baseValue * (0.5f * waveTurn) * distortAnimation.getShrinkRatio() * (float) ((Math.sin((float) (Math.PI / 2) + (float) Math.PI * ((progressValue - (baseRatio * (waveTurn - 1))) / baseRatio)) - 1.0f) / 2);
            }
        }
        return value;
    }

    /**
     * Texture-space items, and items without custom intensity, always get 1. Other items pass the
     * user intensity through unchanged.
     */
    public static float applyTextureIntensity(DistortionItem distortionItem, float intensity) {
        float applyValue = intensity;
        if (!distortionItem.isEnableCustomIntensity()) {
            applyValue = 1.0f;
        } else {
            switch (distortionItem.getCoordinateTransformType()) {
                case coordinatesTransformTypeTexture:
                    applyValue = 1.0f;
                    break;
            }
        }
        return applyValue;
    }

    /**
     * Without custom intensity the result is 1. Texture-space items rescale a 0..100 intensity to
     * 0..40, so 50 gives 20. Other item types pass the intensity through unchanged.
     */
    public static float applyCustomIntensity(DistortionItem distortionItem, float intensity) {
        float applyValue = intensity;
        if (!distortionItem.isEnableCustomIntensity()) {
            applyValue = 1.0f;
        } else {
            switch (distortionItem.getCoordinateTransformType()) {
                case coordinatesTransformTypeTexture:
                    applyValue = 40.0f * intensity / 100.0f;
                    break;
            }
        }
        return applyValue;
    }

    /**
     * The uniform zoom types use angle 0, and every other type uses π/2. The result is added to
     * the face rotation in computeSinOffset and computeCosOffset.
     */
    public static float getBaseAngle(DistortionItem distortionItem) {
        float baseAngle = (float) (Math.PI / 2);
        if (distortionItem.getDistortion() == DistortionType.uniformZoomInWithAdjustment.ordinal()
                || distortionItem.getDistortion() == DistortionType.uniformZoomOut.ordinal()
                || distortionItem.getDistortion() == DistortionType.uniformZoomInWithoutAdjustment.ordinal()) {
            baseAngle = 0.0f;
        }
        return baseAngle;
    }

    public static float computeSinOffset(DistortionItem distortionItem, float baseAngle, float faceRotationAngle) {
        float sinOffset;
        // For b612Shift, sin(-x) equals -sin(x), so this sine is negated relative to the other
        // types.
        if (distortionItem.getDistortion() == DistortionType.b612Shift.ordinal()) {
            sinOffset = (float) Math.sin(-1.0f * (baseAngle + faceRotationAngle));
        } else {
            sinOffset = (float) Math.sin(baseAngle + faceRotationAngle);
        }
        return sinOffset;
    }

    public static float computeCosOffset(DistortionItem distortionItem, float baseAngle, float faceRotationAngle) {
        float cosOffset;
        if (distortionItem.getDistortion() == DistortionType.b612Shift.ordinal()) {
            // For b612Shift, cos(-x) · -1 equals -cos(x), so this cosine is also negated relative
            // to the other types.
            cosOffset = (float) Math.cos(-1.0f * (baseAngle + faceRotationAngle)) * -1.0f;
        } else {
            cosOffset = (float) Math.cos(baseAngle + faceRotationAngle);
        }
        return cosOffset;
    }

    /**
     * Scales intensity × item strength by a factor that depends on the distortion type. With
     * intensity 1 and strength 0.4: zoom_in without smooth step gives 0.6, zoom_out gives -0.4,
     * uniform zoom in gives 1.4, uniform zoom out gives 0.6, and b612Bulge gives 0.016. Types not
     * listed give 0.
     */
    public static float computeDistortionStrength(DistortionItem distortionItem, float moveSize, float applyIntensityValue, float sinOffset, float sinValue) {
        float distortionStrength;
        float circularRatioConstant = applyIntensityValue * distortionItem.getStrength();
        DistortionType distortionType = DistortionType.find(distortionItem.getDistortion());
        switch (distortionType) {
            case zoom_in:
            case ellipseZoomin:
                distortionStrength = circularRatioConstant;
                // Every interpolation other than smooth step boosts zoom-in strength by half
                // again.
                if (distortionItem.getInterpolation() != DistortionInterpolationType.SMOOTH_STEP.value) {
                    distortionStrength = circularRatioConstant * 1.5f;
                }
                break;
            case zoom_out:
            case ellipseZoomout:
                distortionStrength = circularRatioConstant * -1;
                break;
            case direction:
                // Strength grows with half the move size divided by sinOffset. Under float
                // division, a sinOffset of 0 gives an infinite or NaN result.
                distortionStrength = circularRatioConstant * (moveSize / 2.0f / sinOffset);
                break;
            case ellipseDirection:
                distortionStrength = sinOffset * (circularRatioConstant * 0.3f);
                break;
            case uniformZoomInWithAdjustment:
            case uniformZoomInWithoutAdjustment:
                distortionStrength = 1 + circularRatioConstant;
                break;
            case uniformZoomOut:
                distortionStrength = 1 - circularRatioConstant;
                break;
            case b612Bulge:
                distortionStrength = circularRatioConstant * 0.04f;
                break;
            case b612Shift:
                distortionStrength = sinValue * (circularRatioConstant * 0.5f);
                break;
            default:
                distortionStrength = 0.0f;
                break;
        }
        return distortionStrength;
    }

    /**
     * Only texture-space items get a face-relative scale: 0.2 × the eye distance over the detected
     * screen height. Eyes 100 px apart on a 1000 px height give 0.02. All other items get 1.
     */
    public static float getEyeDistanceScale(DistortionItem distortionItem, FaceInfo faceInfo) {
        float eyeDistanceScale = 1.0f;
        if (distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeTexture) {
            // Landmarks are computed on first use and kept on the FaceInfo, so later calls on the
            // same face reuse them.
            if (faceInfo.getUlseeLandmarkPoints() == null) {
                faceInfo.computeUlseeLandmarks();
            }
            PointF leftEye = FacePositionType.LEFT_EYE.getPointByUlSee(faceInfo.getUlseeLandmarkPoints(), faceInfo.isFaceCamera());
            PointF rightEye = FacePositionType.RIGHT_EYE.getPointByUlSee(faceInfo.getUlseeLandmarkPoints(), faceInfo.isFaceCamera());
            eyeDistanceScale = (float) (0.20000000298023224D * (Math.hypot(leftEye.x - rightEye.x, leftEye.y - rightEye.y) / (double) faceInfo.getDetectedScreenHeight()));
        }
        return eyeDistanceScale;
    }

    /**
     * Vertex items scale their radius by REFERENCE_SIZE[0], the face size ratio and
     * eyeDistanceScale. Texture items multiply radiusXY by the sensitivity and eyeDistanceScale. A
     * zero radius, or any other transform type, gives 0.
     */
    public static float getRadiusScale(DistortionItem distortionItem, FaceInfo faceInfo, float eyeDistanceScale, float sensitivityScale) {
        float radiusScale = 0.0f;
        if (distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeVertex) {
            radiusScale = distortionItem.getRadius() != 0 ? eyeDistanceScale * (distortionItem.getRadius() / CommonConstants.REFERENCE_SIZE[0] * faceInfo.getSizeRatio()) : 0.0f;
        } else if (distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeTexture) {
            radiusScale = distortionItem.getRadiusXY() != 0.0f ? eyeDistanceScale * (sensitivityScale * distortionItem.getRadiusXY()) : 0.0f;
        }
        return radiusScale;
    }

    /**
     * If both item bounds are 0, progress is fixed at 1. Otherwise progress is the distance of the
     * current index from the start, divided by the larger bound. With start 10, end 40 and current
     * 25 this gives 15/40 = 0.375. With start 0, end 20 and current 30 it gives 1.5, which
     * getAnimationValue then wraps or clamps.
     */
    public static float getItemProgress(StateInfo stateInfo) {
        float itemProgress = 1.0f;
        if (stateInfo.getItemDescStart() == 0 && stateInfo.getItemDescEnd() == 0) {
            itemProgress = 1.0f;
        } else {
            float maxDescription;
            if (stateInfo.getItemDescStart() > stateInfo.getItemDescEnd()) {
                maxDescription = stateInfo.getItemDescStart();
            } else {
                maxDescription = stateInfo.getItemDescEnd();
            }
            itemProgress = Math.abs(stateInfo.getItemDescStart() - stateInfo.getCurrentSequenceIndex()) / maxDescription;
        }
        return itemProgress;
    }

    // Maps a comma separated list of distortion types to the shader level they require.
    public static int convertDistortionTypesToShaderLevel(String typesStr) {
        // A null or empty string, or one with no known types, yields level 0.
        int level = 0;
        Set<Integer> types = new HashSet<>();
        if (!TextUtils.isEmpty(typesStr)) {
            String splitTypes[] = typesStr.split(",");

            if (splitTypes != null && splitTypes.length >= 1) {
                for (int i = 0; i < splitTypes.length; i++) {
                    try {
                        // Tokens that fail to parse are logged and skipped. Surrounding spaces
                        // count as failures, so "3, 4" keeps only 3.
                        types.add(Integer.parseInt(splitTypes[i]));
                    } catch (Exception e) {
                        NLog.debug("##", "##FaceDistortionHelper.convertDistortionTypesToShaderLevel # " + e.getMessage());
                    }
                }

                // Only the highest group present decides the level: uniform zoom out gives 4,
                // uniform zoom in gives 3, ellipse types give 2, and circular types give 1. A list
                // holding both a zoom_in id and an ellipseZoomout id therefore gives 2.
                if (types.contains(DistortionType.uniformZoomOut.ordinal())) {
                    level = 4;
                } else if (types.contains(DistortionType.uniformZoomInWithAdjustment.ordinal()) || types.contains(DistortionType.uniformZoomInWithoutAdjustment.ordinal())) {
                    level = 3;
                } else if (types.contains(DistortionType.ellipseZoomin.ordinal()) || types.contains(DistortionType.ellipseZoomout.ordinal()) || types.contains(DistortionType.ellipseDirection.ordinal())) {
                    level = 2;
                } else if (types.contains(DistortionType.zoom_in.ordinal()) || types.contains(DistortionType.zoom_out.ordinal()) || types.contains(DistortionType.direction.ordinal())) {
                    level = 1;
                }
            }
        }
        return level;
    }

    // Replaces the template markers in the shader source with uniform references and distortion type ids.
    public static String replaceShaderPlaceholders(String fragmentCode, int level) {
        String pattern;
        pattern = "/**##**/25/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + level);
        pattern = "/**##**/screenRatio/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uDistortionConditions.x");
        pattern = "/**##**/itemCount/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uDistortionConditions.y");
        pattern = "/**##**/radius.v/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemAffectRange[itemIndex].x");
        pattern = "/**##**/radius.h/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemAffectRange[itemIndex].y");
        pattern = "/**##**/directionVector.x/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemAffectRange[itemIndex].z");
        pattern = "/**##**/directionVector.y/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemAffectRange[itemIndex].w");
        pattern = "/**##**/directionVector.xy/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemAffectRange[itemIndex].zw");
        pattern = "/**##**/zoomCoefficient/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemPrecalcCoefficientData[itemIndex].x");
        pattern = "/**##**/distRatioCoefficient/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemPrecalcCoefficientData[itemIndex].y");
        pattern = "/**##**/DistRatioCONSTANT/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemPrecalcCoefficientData[itemIndex].z");
        pattern = "/**##**/trigonometricConversionConstant/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemPrecalcCoefficientData[itemIndex].w");
        pattern = "/**##**/sinFaceDegree/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemPrecalcAngleData[itemIndex].x");
        pattern = "/**##**/cosFaceDegree/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemPrecalcAngleData[itemIndex].y");
        pattern = "/**##**/sinItemAngle/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemPrecalcAngleData[itemIndex].z");
        pattern = "/**##**/cosItemAngle/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "uItemPrecalcAngleData[itemIndex].w");
        pattern = "/**##**/circularZoomIn/**##**/";
        // Type ids are written as ordinal plus ".0", so the shader compares them as float
        // literals. They must stay in step with the ordinals that the Java methods compare
        // against.
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.zoom_in.ordinal() + ".0");
        pattern = "/**##**/circularZoomOut/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.zoom_out.ordinal() + ".0");
        pattern = "/**##**/circularDirection/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.direction.ordinal() + ".0");
        pattern = "/**##**/ellipseZoomIn/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.ellipseZoomin.ordinal() + ".0");
        pattern = "/**##**/ellipseZoomOut/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.ellipseZoomout.ordinal() + ".0");
        pattern = "/**##**/ellipseDirection/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.ellipseDirection.ordinal() + ".0");
        pattern = "/**##**/uniformZoomInWithAdjustment/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.uniformZoomInWithAdjustment.ordinal() + ".0");
        pattern = "/**##**/uniformZoomInWithOutAdjustment/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.uniformZoomInWithoutAdjustment.ordinal() + ".0");
        pattern = "/**##**/uniformZoomOut/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.uniformZoomOut.ordinal() + ".0");
        pattern = "/**##**/b612Bulge/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.b612Bulge.ordinal() + ".0");
        pattern = "/**##**/b612Shift/**##**/";
        fragmentCode = fragmentCode.replace(pattern, "" + DistortionType.b612Shift.ordinal() + ".0");
        return fragmentCode;
    }

    /**
     * This is an exact, case-sensitive comparison against one fixed model string. Since equals is
     * called on the literal, a null MODEL gives false.
     */
    public static boolean isHmNote1Device() {
        return ("HM NOTE 1LTEW".equals(android.os.Build.MODEL)) ? true : false;
    }

    /**
     * Types other than ellipseDirection and direction get the zero vector (0, 0).
     */
    public static float[] getDirectionVector(DistortionItem distortionItem, FaceInfo faceInfo, float screenRatio) {
        float[] vector = new float[2];
        if (distortionItem.getDistortion() == DistortionType.ellipseDirection.ordinal()) {
            // The item angle in degrees is negated and converted to radians, so 90 gives -π/2 and
            // the unit vector (≈0, -1). An angle of 0 gives (1, 0).
            float angle = (distortionItem.getDistortionAngle() != 0.0f ? (float) (Math.PI * (-1 * distortionItem.getDistortionAngle() / 180)) : 0.0f);
            vector[0] = 1.0f * (float) Math.cos(angle);
            vector[1] = 1.0f * (float) Math.sin(angle);
        } else if (distortionItem.getDistortion() == DistortionType.direction.ordinal()) {
            // The length along each axis follows the face size ratio, with y divided by the screen
            // ratio. The compass direction only chooses the signs: west is +x, east is -x, north
            // is -y, south is +y, and the diagonals combine two of these.
            float directionVectorX = faceInfo.getSizeRatio();
            float directionVectoryY = faceInfo.getSizeRatio() / screenRatio;
            if (distortionItem.getDirection() == DirectionType.west.ordinal()) {
                directionVectorX = 1.0f * directionVectorX;
                directionVectoryY = 0.0f * directionVectoryY;
            } else if (distortionItem.getDirection() == DirectionType.north.ordinal()) {
                directionVectorX = 0.0f * directionVectorX;
                directionVectoryY = -1.0f * directionVectoryY;
            } else if (distortionItem.getDirection() == DirectionType.east.ordinal()) {
                directionVectorX = -1.0f * directionVectorX;
                directionVectoryY = 0.0f * directionVectoryY;
            } else if (distortionItem.getDirection() == DirectionType.south.ordinal()) {
                directionVectorX = 0.0f * directionVectorX;
                directionVectoryY = 1.0f * directionVectoryY;
            } else if (distortionItem.getDirection() == DirectionType.north_west.ordinal()) {
                directionVectorX = 1.0f * directionVectorX;
                directionVectoryY = -1.0f * directionVectoryY;
            } else if (distortionItem.getDirection() == DirectionType.north_east.ordinal()) {
                directionVectorX = -1.0f * directionVectorX;
                directionVectoryY = -1.0f * directionVectoryY;
            } else if (distortionItem.getDirection() == DirectionType.south_west.ordinal()) {
                directionVectorX = 1.0f * directionVectorX;
                directionVectoryY = 1.0f * directionVectoryY;
            } else if (distortionItem.getDirection() == DirectionType.south_east.ordinal()) {
                directionVectorX = -1.0f * directionVectorX;
                directionVectoryY = 1.0f * directionVectoryY;
            } else {
                directionVectorX = 0.0f;
                directionVectoryY = 0.0f;
            }

            vector[0] = directionVectorX;
            vector[1] = directionVectoryY;
        }
        return vector;
    }

    /**
     * Returns the item's anchor point in 0..1 texture space for texture items, and in -1..1 clip
     * space for vertex items. The anchor comes from a landmark, is shifted by the face-rotated
     * offsets, and falls back to the face center.
     */
    public static float[] getNormalizedPosition(DistortionItem distortionItem, FaceInfo faceInfo, float cosFaceDegree, float sineFaceDegree, float eyeDistanceScale) {
        PointF positionPoint = null;
        FacePositionType facePositionType = FacePositionType.valueOf(distortionItem.getPosition());
        if (facePositionType != null) {
            // Texture items read the lazily computed landmark set, while vertex items and any
            // other type read faceInfo.getPoints().
            if (distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeVertex) {
                positionPoint = facePositionType.getPointBySensetime(faceInfo.getPoints(), faceInfo.isFaceCamera());
            } else if (distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeTexture) {
                if (faceInfo.getUlseeLandmarkPoints() == null) {
                    faceInfo.computeUlseeLandmarks();
                }
                positionPoint = facePositionType.getPointByUlSee(faceInfo.getUlseeLandmarkPoints(), faceInfo.isFaceCamera());
            } else {
                positionPoint = facePositionType.getPointBySensetime(faceInfo.getPoints(), faceInfo.isFaceCamera());
            }
        }
        float[] position = new float[2];
        boolean xfByFaceRatio = distortionItem.getXF() != 0.0f || distortionItem.getYF() != 0.0f;
        boolean offsetApply = distortionItem.getOffsetX() != 0.0f || distortionItem.getOffsetY() != 0.0f;

        int detectedScreenHeight = faceInfo.getDetectedScreenHeight();
        int detectedScreenWidth = faceInfo.getDetectedScreenWidth();
        // Without a landmark point, the center is used with x and y swapped, matching the swapped
        // axes below.
        if (positionPoint == null) {
            position[0] = faceInfo.getCenterY();
            position[1] = faceInfo.getCenterX();
        } else {
            // The first component comes from the point's y over the screen height, flipped unless
            // the image is reversed horizontally. For example, y = 300 on a 1000 px height gives
            // 0.7.
            if (faceInfo.isReverseHorizontal()) {
                position[0] = positionPoint.y / detectedScreenHeight;
            } else {
                position[0] = (detectedScreenHeight - positionPoint.y) / detectedScreenHeight;
            }

            // Texture and vertex items flip the x-derived component under opposite conditions.
            if (distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeTexture) {
                if (faceInfo.isReverseVertical()) {
                    position[1] = (detectedScreenWidth - positionPoint.x) / detectedScreenWidth;
                } else {
                    position[1] = positionPoint.x / detectedScreenWidth;
                }
            } else {
                if (faceInfo.isReverseVertical()) {
                    position[1] = positionPoint.x / detectedScreenWidth;
                } else {
                    position[1] = (detectedScreenWidth - positionPoint.x) / detectedScreenWidth;
                }
            }
        }

        float offsetCoefficientX;
        float offsetCoefficientY;
        // Vertex offsets are scaled by face size and rotated by the face angle. The second axis is
        // divided by width/height to correct for aspect ratio. Offsets are ignored when XF and YF
        // are both 0.
        if (xfByFaceRatio && distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeVertex) {
            offsetCoefficientX = faceInfo.getSizeRatio() * distortionItem.getXF();
            offsetCoefficientY = -1 * faceInfo.getSizeRatio() * distortionItem.getYF();

            position[0] = position[0] - (offsetCoefficientX * cosFaceDegree - offsetCoefficientY * sineFaceDegree);
            position[1] = position[1] + (offsetCoefficientX * sineFaceDegree + offsetCoefficientY * cosFaceDegree) / ((float) detectedScreenWidth / detectedScreenHeight);
        } else if (offsetApply && distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeTexture) {
            offsetCoefficientX = eyeDistanceScale * -distortionItem.getOffsetX();
            offsetCoefficientY = eyeDistanceScale * -distortionItem.getOffsetY();

            position[0] = position[0] + (offsetCoefficientX * cosFaceDegree - offsetCoefficientY * sineFaceDegree);
            position[1] = position[1] - (offsetCoefficientX * sineFaceDegree + offsetCoefficientY * cosFaceDegree) / ((float) detectedScreenWidth / detectedScreenHeight);
        }

        // Vertex positions are mapped from 0..1 to -1..1, with the second axis negated. For
        // example, (0.25, 0.25) becomes (-0.5, 0.5).
        if (distortionItem.getCoordinateTransformType() == CoordinateTransformType.coordinatesTransformTypeVertex) {
            position[0] = position[0] * 2.0f - 1.f;
            position[1] = -1 * (position[1] * 2.0f - 1.f);
        }

        return position;
    }

    /**
     * zoom_in and ellipseZoomin use π/2, and all other types use 0.
     */
    public static float getZoomBaseAngle(DistortionItem distortionItem) {
        float baseAngle = 0;
        if (distortionItem.getDistortion() == DistortionType.zoom_in.ordinal() || distortionItem.getDistortion() == DistortionType.ellipseZoomin.ordinal()) {
            baseAngle = (float) (Math.PI / 2);
        }
        return baseAngle;
    }

    /**
     * Gives 1 for zoom_in and ellipseZoomin, and 0 for every other type.
     */
    public static float getZoomScale(DistortionItem distortionItem) {
        float zoomScale = 0;
        if (distortionItem.getDistortion() == DistortionType.zoom_in.ordinal() || distortionItem.getDistortion() == DistortionType.ellipseZoomin.ordinal()) {
            zoomScale = 1.0f;
        }
        return zoomScale;
    }

    /**
     * Stores a GLSL id of 0 and sets the link-fail-device flag to true in the common shared
     * preferences.
     */
    public static void resetCommonInfo() {
        CommonInfoSharedPref.getPrefs().setDistortionGlslId(0);
        CommonInfoSharedPref.getPrefs().setDistortionLinkFailDevice(true);
    }
}
