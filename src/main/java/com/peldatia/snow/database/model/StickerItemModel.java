/*
 * Holds one persisted sticker item as a Realm object. It carries identifiers and a file path,
 * on-screen placement, playback and trigger settings, and a long run of rendering parameters for
 * filters, segmentation, distortion, animation, 3D world content and a VHS-style effect. Nested
 * data such as reference indices, 3D animations, effect sequences, face modifications,
 * color-division cells, particle groups, placed objects and lights sit in RealmLists of other
 * model classes, which Realm stores as links to those objects rather than as copies inside this
 * row. The no-argument constructor seeds sentinels and non-zero defaults. Every other member is a
 * plain getter or setter with no validation and no cross-field logic.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Each field here is a persisted Realm column, so adding, renaming, retyping or removing one
 * changes the stored schema. On a managed instance, every setter and every change to a returned
 * RealmList has to run inside a Realm write transaction.
 */
public class StickerItemModel extends RealmObject {

    @PrimaryKey
    @Required
    private String primaryKey;

    /**
     * The constructor sets this to 2, so a new instance records 2 unless a caller overwrites it.
     * It is an ordinary data column and is separate from the schema version Realm itself tracks.
     */
    private int schemaVersion;
    /**
     * The constructor leaves this at 0, and nothing here stamps it on a change. It moves only when
     * setModifiedDatetime is called; the code fixes its type but not its unit.
     */
    private long modifiedDatetime;

    /**
     * stickerId and itemId are independent strings with no link between them enforced here, and
     * both are null on a fresh instance.
     */
    private String stickerId;
    private String itemId;
    /**
     * Null until set; nothing in this class checks that the path exists or is readable.
     */
    private String localFilePath;

    /**
     * The constructor assigns 0 explicitly, which matches Java's default, so the assignment
     * changes nothing.
     */
    private int itemGroupNo;
    /**
     * Starts at -1, so reading -1 means setPosition was never called with anything else; code that
     * uses this as an index has to allow for it.
     */
    private int position;

    private String type;
    private String folderName;

    /**
     * x and y are left at 0 by the constructor, while z starts at -1, so the three coordinates do
     * not share a default.
     */
    private int x;
    private int y;
    private int z;
    /**
     * width and height stay 0 until set; no code here guards against a zero size.
     */
    private int width;
    private int height;
    /**
     * baseScale, minEdge and maxEdge default to 0.0f. rotationWeight is assigned 0.0f explicitly
     * in the constructor, which is the same value.
     */
    private float baseScale;
    private float minEdge;
    private float maxEdge;
    private float rotationWeight;

    /**
     * loopStart and loopEnd both start at -1. Nothing here checks that loopStart is no greater
     * than loopEnd once they are set.
     */
    private int loopStart;
    private int loopEnd;
    /**
     * Defaults to true, one of only two booleans the constructor turns on; the other is
     * useRemovalFace.
     */
    private boolean repeatable;

    /**
     * trigger and triggerType both start at -1, so an item with no trigger configured reads -1 for
     * each.
     */
    private int trigger;
    private int triggerType;

    private String filterName;
    private boolean hasAnimation;
    private boolean animationRepeat;
    /**
     * numberOfTextures, frames and totalDuration are not set by the constructor and read 0 until
     * assigned, so a division by frames or totalDuration elsewhere would face a zero on an
     * unconfigured item.
     */
    private int numberOfTextures;
    private float v;
    private int frames;
    private float totalDuration;
    private int order;


    private boolean highSpecFilter;
    private boolean smoothing;
    private boolean useCullFace;
    private int gravity;
    /**
     * Defaults to 2.2f, while sourceGamma defaults to 1.0f, so the two gamma fields start out
     * different.
     */
    private float gamma;
    private float ambientLightRatio;

    /**
     * hasSound starts false, and musicTitle and musicFileName stay null; nothing here ties the
     * flag to the file name being present.
     */
    private boolean hasSound;
    private boolean singleColor;
    /**
     * Defaults to true, the other boolean besides repeatable that the constructor turns on.
     */
    private boolean useRemovalFace;
    private int replace;
    /**
     * Left at 0.0f by the constructor and separate from baseScale; setting one does not affect the
     * other.
     */
    private float scale;

    private String musicTitle;
    private String musicFileName;

    /**
     * intensity defaults to 1.0f, but opacity defaults to 0.8f rather than 1.0f. Neither setter
     * clamps its input.
     */
    private float intensity;
    private float opacity;

    /**
     * Every RealmList field is null on a fresh unmanaged instance until its setter is called, so a
     * reader must allow for null there.
     */
    private RealmList<ReferenceIndexModel> referenceIndices;
    /**
     * Kept as a raw string; this class neither parses nor checks it.
     */
    private String audioModulationConfig;
    private RealmList<Meta3DAnimationModel> meta3DAnimations;
    private RealmList<CameraEffectSequenceModel> sequences;

    private int meshType;
    private int swapType;

    private int distortionGroupId;

    private int effectType;

    private RealmList<FaceModificationModel> faceModifications;

    private boolean useFacePosition;

    private float perspectiveRatio;
    private float sourceGamma;

    private boolean useFaceScale;

    private int numberOfColumns;

    private boolean useSupersampling;
    /**
     * glBlendMode is set to 0 in the constructor, and blendCode stays 0 by default; the two are
     * separate columns.
     */
    private int glBlendMode;
    /**
     * Not set in the constructor, so it reads 0 until assigned.
     */
    private int faceMaskBGColor;
    private boolean needFaceDetect;

    /**
     * Starts at -1, so reading -1 means no source index was set.
     */
    private int segSourceIndex;
    private int segTextureType;
    private boolean enableSegEdge;
    /**
     * 0xffffffff is an int literal with all 32 bits set, so it equals -1 as a signed int.
     * segOuterEdgeColor gets the same value.
     */
    private int segEdgeColor;
    /**
     * Defaults to 10, the only segmentation ratio the constructor sets to a non-zero value;
     * segInterSpaceRatio, segOuterEdgeRatio and segDilationRatio start at 0.
     */
    private int segEdgeRatio;
    private int segEdgeType;
    private float segMaskAlphaThreshold;
    private int segInterSpaceRatio;
    private int segOuterEdgeColor;
    private int segOuterEdgeRatio;
    /**
     * blurRadius, downsampleFactor and texelSpacingMultiplier all default to 1.0f, unlike the
     * boolean blur field, which starts false.
     */
    private float blurRadius;
    private float downsampleFactor;
    private float texelSpacingMultiplier;

    /**
     * Not set in the constructor, so it reads 0 until assigned.
     */
    private int indexType;

    /**
     * depthHeadMatrixType and stickerMatrixType are both assigned 0 explicitly in the constructor.
     */
    private int depthHeadMatrixType;

    private int stickerMatrixType;
    private int segDilationRatio;

    /**
     * A list of color-division cells, null on a fresh unmanaged instance like the other
     * RealmLists.
     */
    private RealmList<ColorDivisionCellModel> cells;

    /**
     * pitch, direction and angle are not touched by the constructor and read 0 until set.
     */
    private float pitch;
    private int direction;
    private float angle;

    private float h;

    /**
     * Explicitly false in the constructor. distortionAngle and distortion are left at their zero
     * defaults.
     */
    private boolean enableDistortionCustomIntensity;
    private float distortionAngle;
    private int distortion;

    /**
     * anumationEffectType and animationType are separate columns, and both read 0 until set.
     */
    private int anumationEffectType;
    private int animationType;
    private float animationDuration;
    private float animationShrinkRatio;
    private int animationWaveCount;

    /**
     * deltaX and deltaY default to 0.0f, as do offsetX and offsetY further down; they are
     * independent fields.
     */
    private float deltaX;
    private float deltaY;
    private boolean useMirrorYaw;

    private boolean blur;

    /**
     * Explicitly false in the constructor.
     */
    private boolean adjustSkinTone;

    /**
     * Explicitly 0 in the constructor.
     */
    private int cameraType;

    private RealmList<WorldParticleGroupModel> particleGroups;

    /**
     * radius is an int while radiusXY is a float, so the two cannot share a setter or a value
     * without conversion.
     */
    private int radius;

    private float radiusXY;

    /**
     * placedObjects, particleGroups and lights hold lists of other Realm models, and each reads
     * null until set on an unmanaged instance.
     */
    private RealmList<WorldPlacedObjectModel> placedObjects;

    private float strength;

    private float extensionScale;

    private float offsetX;

    private float offsetY;

    private RealmList<Light3DModel> lights;

    /**
     * interpolation, actionType, blendCode, maskType and playType are not set by the constructor
     * and read 0 until assigned.
     */
    private int interpolation;

    private int actionType;

    private int blendCode;

    private int maskType;

    private int playType;

    /**
     * The VHS fields have package-private access instead of private, so classes in the same
     * package can reach them without the accessors.
     */
    float vhsContrast;
    boolean vhsOnlyShiftChannel;

    boolean vhsShiftChannelIsVertical;
    int vhsShiftChannelColorType;
    float vhsShiftChannelSize;

    /**
     * Realm needs a public no-argument constructor, and this is the only constructor. It seeds -1
     * sentinels for z, position, trigger, triggerType, loopStart, loopEnd and segSourceIndex, and
     * non-zero defaults such as gamma 2.2f and opacity 0.8f. Any field it does not name keeps
     * Java's default of 0, 0.0, false or null.
     */
    public StickerItemModel() {
        z = -1;
        position = -1;
        trigger = -1;
        triggerType = -1;
        loopStart = -1;
        loopEnd = -1;
        itemGroupNo = 0;
        repeatable = true;
        // Every new instance starts with 2 here, so data built through this constructor carries 2
        // unless a setter changes it.
        schemaVersion = 2;

        highSpecFilter = false;
        smoothing = false;
        useCullFace = false;
        // The only gamma-like default that is not 1.0f; sourceGamma and perspectiveRatio get 1.0f
        // a line later.
        gamma = 2.2f;
        perspectiveRatio = 1.0f;
        sourceGamma = 1.0f;

        hasSound = false;
        useRemovalFace = true;

        replace = 0;
        intensity = 1.0f;
        // Opacity starts below full, so an item never given an opacity reads 0.8f rather than
        // 1.0f.
        opacity = 0.8f;
        adjustSkinTone = false;
        cameraType = 0;

        glBlendMode = 0;
        enableDistortionCustomIntensity =false;

        useFaceScale = false;
        numberOfColumns = 0;
        segSourceIndex = -1;
        segTextureType = 0;
        enableSegEdge = false;

        // Written as a hex literal, this is the int -1, so comparing with -1 and with 0xffffffff
        // gives the same result.
        segEdgeColor = 0xffffffff;
        segEdgeRatio = 10;
        segEdgeType = 0;
        segMaskAlphaThreshold = 0.0f;
        segInterSpaceRatio = 0;
        segOuterEdgeColor = 0xffffffff;
        segOuterEdgeRatio = 0;

        // All three blur-related factors start at 1.0f; a caller that never sets them gets 1.0f,
        // not 0.
        blurRadius = 1.0f;
        downsampleFactor = 1.0f;
        texelSpacingMultiplier = 1.0f;

        depthHeadMatrixType = 0;
        stickerMatrixType = 0;
        rotationWeight = 0.0f;
        segDilationRatio = 0;

        //VHS 기본 설정값
        vhsContrast = 1.0f;
        vhsOnlyShiftChannel = false;
        vhsShiftChannelIsVertical = false;
        vhsShiftChannelColorType = 0;
        vhsShiftChannelSize = 0.0f;
    }

    /**
     * Returns null on a fresh instance until setPrimaryKey runs.
     */
    public String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Realm does not allow the primary key of an object to change once the object is managed, so
     * this setter is meant for unmanaged instances before they are stored.
     */
    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Returns 2 for any instance built here whose version was never overwritten.
     */
    public int getSchemaVersion() {
        return schemaVersion;
    }

    public void setSchemaVersion(int schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public long getModifiedDatetime() {
        return modifiedDatetime;
    }

    public void setModifiedDatetime(long modifiedDatetime) {
        this.modifiedDatetime = modifiedDatetime;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getItemGroupNo() {
        return itemGroupNo;
    }

    public void setItemGroupNo(int itemGroupNo) {
        this.itemGroupNo = itemGroupNo;
    }

    /**
     * Returns -1 unless a position was set.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Returns -1 when the item was never given a z value, unlike x and y, which return 0.
     */
    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getBaseScale() {
        return baseScale;
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    public float getMinEdge() {
        return minEdge;
    }

    public void setMinEdge(float minEdge) {
        this.minEdge = minEdge;
    }

    public float getMaxEdge() {
        return maxEdge;
    }

    public void setMaxEdge(float maxEdge) {
        this.maxEdge = maxEdge;
    }

    public float getRotationWeight() {
        return rotationWeight;
    }

    public void setRotationWeight(float rotationWeight) {
        this.rotationWeight = rotationWeight;
    }

    /**
     * Returns -1 until set; the same holds for getLoopEnd.
     */
    public int getLoopStart() {
        return loopStart;
    }

    public void setLoopStart(int loopStart) {
        this.loopStart = loopStart;
    }

    public int getLoopEnd() {
        return loopEnd;
    }

    public void setLoopEnd(int loopEnd) {
        this.loopEnd = loopEnd;
    }

    /**
     * Returns true on a fresh instance, because of the constructor default.
     */
    public boolean isRepeatable() {
        return repeatable;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    /**
     * Returns -1 until set, as does getTriggerType.
     */
    public int getTrigger() {
        return trigger;
    }

    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isHasAnimation() {
        return hasAnimation;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public boolean isAnimationRepeat() {
        return animationRepeat;
    }

    public void setAnimationRepeat(boolean animationRepeat) {
        this.animationRepeat = animationRepeat;
    }

    public int getNumberOfTextures() {
        return numberOfTextures;
    }

    public void setNumberOfTextures(int numberOfTextures) {
        this.numberOfTextures = numberOfTextures;
    }

    public float getV() {
        return v;
    }

    public void setV(float v) {
        this.v = v;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(float totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isHighSpecFilter() {
        return highSpecFilter;
    }

    public void setHighSpecFilter(boolean highSpecFilter) {
        this.highSpecFilter = highSpecFilter;
    }

    public boolean isSmoothing() {
        return smoothing;
    }

    public void setSmoothing(boolean smoothing) {
        this.smoothing = smoothing;
    }

    public boolean isUseCullFace() {
        return useCullFace;
    }

    public void setUseCullFace(boolean useCullFace) {
        this.useCullFace = useCullFace;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Returns 2.2f until overwritten.
     */
    public float getGamma() {
        return gamma;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public float getAmbientLightRatio() {
        return ambientLightRatio;
    }

    public void setAmbientLightRatio(float ambientLightRatio) {
        this.ambientLightRatio = ambientLightRatio;
    }

    public boolean isHasSound() {
        return hasSound;
    }

    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }

    /**
     * Uses the get prefix rather than is, unlike the other boolean accessors here, so callers must
     * look it up as getSingleColor.
     */
    public boolean getSingleColor() {
        return singleColor;
    }

    public void setSingleColor(boolean singleColor) {
        this.singleColor = singleColor;
    }

    public boolean isUseRemovalFace() {
        return useRemovalFace;
    }

    public void setUseRemovalFace(boolean useRemovalFace) {
        this.useRemovalFace = useRemovalFace;
    }

    public int getReplace() {
        return replace;
    }

    public void setReplace(int replace) {
        this.replace = replace;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public String getMusicFileName() {
        return musicFileName;
    }

    public void setMusicFileName(String musicFileName) {
        this.musicFileName = musicFileName;
    }

    public boolean isAdjustSkinTone() {
        return adjustSkinTone;
    }

    public void setAdjustSkinTone(boolean adjustSkinTone) {
        this.adjustSkinTone = adjustSkinTone;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /**
     * Returns 0.8f until overwritten.
     */
    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * Returns the held list itself, not a copy, so changes to it change this object's list. On a
     * fresh unmanaged instance it returns null until set.
     */
    public RealmList<ReferenceIndexModel> getReferenceIndices() {
        return referenceIndices;
    }

    public void setReferenceIndices(RealmList<ReferenceIndexModel> referenceIndices) {
        this.referenceIndices = referenceIndices;
    }

    public String getAudioModulationConfig() {
        return audioModulationConfig;
    }

    public void setAudioModulationConfig(String audioModulationConfig) {
        this.audioModulationConfig = audioModulationConfig;
    }

    public RealmList<Meta3DAnimationModel> getMeta3DAnimations() {
        return meta3DAnimations;
    }

    public void setMeta3DAnimations(RealmList<Meta3DAnimationModel> meta3DAnimations) {
        this.meta3DAnimations = meta3DAnimations;
    }

    public RealmList<CameraEffectSequenceModel> getSequences() {
        return sequences;
    }

    public void setSequences(RealmList<CameraEffectSequenceModel> sequences) {
        this.sequences = sequences;
    }

    public int getMeshType() {
        return meshType;
    }

    public void setMeshType(int meshType) {
        this.meshType = meshType;
    }

    public int getSwapType() {
        return swapType;
    }

    public void setSwapType(int swapType) {
        this.swapType = swapType;
    }

    public int getDistortionGroupId() {
        return distortionGroupId;
    }

    public void setDistortionGroupId(int distortionGroupId) {
        this.distortionGroupId = distortionGroupId;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public RealmList<FaceModificationModel> getFaceModifications() {
        return faceModifications;
    }

    public void setFaceModifications(RealmList<FaceModificationModel> faceModifications) {
        this.faceModifications = faceModifications;
    }


    public boolean isUseFacePosition() {
        return useFacePosition;
    }

    public void setUseFacePosition(boolean useFacePosition) {
        this.useFacePosition = useFacePosition;
    }

    public float getPerspectiveRatio() {
        return perspectiveRatio;
    }

    public void setPerspectiveRatio(float perspectiveRatio) {
        this.perspectiveRatio = perspectiveRatio;
    }

    public float getSourceGamma() {
        return sourceGamma;
    }

    public void setSourceGamma(float sourceGamma) {
        this.sourceGamma = sourceGamma;
    }

    public boolean isUseFaceScale() {
        return useFaceScale;
    }

    public void setUseFaceScale(boolean useFaceScale) {
        this.useFaceScale = useFaceScale;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public void setNumberOfColumns(int numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }

    public boolean isUseSupersampling() {
        return useSupersampling;
    }

    public void setUseSupersampling(boolean useSupersampling) {
        this.useSupersampling = useSupersampling;
    }

    public int getGlBlendMode() { return glBlendMode; }

    public void setGlBlendMode(int glBlendMode) { this.glBlendMode = glBlendMode; }

    public int getFaceMaskBGColor() { return faceMaskBGColor; }

    public void setFaceMaskBGColor(int faceMaskBGColor) {
        this.faceMaskBGColor = faceMaskBGColor;
    }

    public boolean isNeedFaceDetect() {
        return needFaceDetect;
    }

    public void setNeedFaceDetect(boolean needFaceDetect) {
        this.needFaceDetect = needFaceDetect;
    }

    /**
     * Returns -1 unless a source index was set.
     */
    public int getSegSourceIndex() { return segSourceIndex; }

    public void setSegSourceIndex(int segSourceIndex) { this.segSourceIndex = segSourceIndex; }

    public int getSegTextureType() { return segTextureType; }

    public void setSegTextureType(int segTextureType) { this.segTextureType = segTextureType; }

    public boolean isEnableSegEdge() { return enableSegEdge; }

    public void setEnableSegEdge(boolean enableSegEdge) {
        this.enableSegEdge = enableSegEdge;
    }

    /**
     * Returns -1 by default, the signed value of 0xffffffff.
     */
    public int getSegEdgeColor() { return segEdgeColor; }

    public void setSegEdgeColor(int segEdgeColor) {
        this.segEdgeColor = segEdgeColor;
    }

    public int getSegEdgeRatio() { return segEdgeRatio; }

    public void setSegEdgeRatio(int segEdgeRatio) {
        this.segEdgeRatio = segEdgeRatio;
    }

    public int getSegEdgeType() { return segEdgeType; }

    public void setSegEdgeType(int segEdgeType) {
        this.segEdgeType = segEdgeType;
    }

    public float getSegMaskAlphaThreshold() { return segMaskAlphaThreshold; }

    public void setSegMaskAlphaThreshold(float segMaskAlphaThreshold) {
        this.segMaskAlphaThreshold = segMaskAlphaThreshold;
    }

    public int getSegInterSpaceRatio() { return segInterSpaceRatio; }

    public void setSegInterSpaceRatio(int segInterSpaceRatio) {
        this.segInterSpaceRatio = segInterSpaceRatio;
    }
    public int getSegOuterEdgeColor() { return segOuterEdgeColor; }

    public void setSegOuterEdgeColor(int segOuterEdgeColor) {
        this.segOuterEdgeColor = segOuterEdgeColor;
    }
    public int getSegOuterEdgeRatio() { return segOuterEdgeRatio; }

    public void setSegOuterEdgeRatio(int segOuterEdgeRatio) {
        this.segOuterEdgeRatio = segOuterEdgeRatio;
    }

    public float getBlurRadius() { return blurRadius; }

    public void setBlurRadius(float blurRadius) { this.blurRadius = blurRadius; }

    public float getDownsampleFactor() { return downsampleFactor; }

    public void setDownsampleFactor(float downsampleFactor) { this.downsampleFactor = downsampleFactor; }

    public float getTexelSpacingMultiplier() { return texelSpacingMultiplier; }

    public void setTexelSpacingMultiplier(float texelSpacingMultiplier) { this.texelSpacingMultiplier = texelSpacingMultiplier;}

    public int getIndexType() { return indexType; }

    public void setIndexType(int indexType) { this.indexType = indexType; }

    public int getDepthHeadMatrixType() {
        return depthHeadMatrixType;
    }

    public void setDepthHeadMatrixType(int depthHeadMatrixType) {
        this.depthHeadMatrixType = depthHeadMatrixType;
    }

    public int getStickerMatrixType() {
        return stickerMatrixType;
    }

    public void setStickerMatrixType(int stickerMatrixType){
        this.stickerMatrixType = stickerMatrixType;
    }

    public int getSegDilationRatio() {
        return segDilationRatio;
    }

    public void setSegDilationRatio(int segDilationRatio){
        this.segDilationRatio = segDilationRatio;
    }

    public RealmList<ColorDivisionCellModel> getCells() { return cells; }

    public void setCells(RealmList<ColorDivisionCellModel> cells) { this.cells = cells;}

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch){
        this.pitch = pitch;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction){
        this.direction = direction;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle){
        this.angle = angle;
    }

    public float getH() { return h;}

    public void setH(float h) { this.h = h;}

    /**
     * Returns the field under its name as it stands; 0 until set.
     */
    public int getAnumationEffectType() { return anumationEffectType; }

    public void setAnumationEffectType(int anumationEffectType) { this.anumationEffectType = anumationEffectType; }

    public int getAnimationType() { return animationType; }

    public void setAnimationType(int animationType) { this.animationType = animationType; }

    public float getAnimationDuration() { return animationDuration; }

    public void setAnimationDuration(float animationDuration) { this.animationDuration = animationDuration; }

    public float getAnimationShrinkRatio() { return animationShrinkRatio; }

    public void setAnimationShrinkRatio(float animationShrinkRatio) { this.animationShrinkRatio = animationShrinkRatio; }

    public int getAnimationWaveCount() { return animationWaveCount; }

    public void setAnimationWaveCount(int animationWaveCount) { this.animationWaveCount = animationWaveCount; }

    public float getDeltaX() { return deltaX; }

    public void setDeltaX(float deltaX) { this.deltaX = deltaX; }

    public float getDeltaY() { return deltaY; }

    public void setDeltaY(float deltaY) { this.deltaY = deltaY; }

    public boolean isUseMirrorYaw() { return useMirrorYaw; }

    public void setUseMirrorYaw(boolean useMirrorYaw) { this.useMirrorYaw = useMirrorYaw; }

    public boolean isBlur() {
        return blur;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getRadius() { return radius; }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public float getRadiusXY() { return radiusXY; }

    public void setRadiusXY(float radiusXY) {
        this.radiusXY = radiusXY;
    }

    public RealmList<WorldPlacedObjectModel> getPlacedObjects() { return placedObjects; }

    public void setPlacedObjects(RealmList<WorldPlacedObjectModel> placedObjects) { this.placedObjects = placedObjects;}

    public float getStrength() { return strength; }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getExtensionScale() { return extensionScale; }

    public void setExtensionScale(float extensionScale) {
        this.extensionScale = extensionScale;
    }

    public float getOffsetX() { return offsetX; }

    public void setOffsetX(float offsetX) { this.offsetX = offsetX; }

    public float getOffsetY() { return offsetY; }

    public void setOffsetY(float offsetY) { this.offsetY = offsetY; }

    public RealmList<WorldParticleGroupModel> getParticleGroups() {
        return particleGroups;
    }

    public void setParticleGroups(RealmList<WorldParticleGroupModel> particleGroups) {
        this.particleGroups = particleGroups;
    }

    public RealmList<Light3DModel> getLights() { return lights; }

    public void setLights(RealmList<Light3DModel> lights) { this.lights = lights;}

    public int getInterpolation() { return interpolation; }

    public void setInterpolation(int interpolation) { this.interpolation = interpolation; }

    public int getActionType() { return actionType; }

    public void setActionType(int actionType) { this.actionType = actionType; }

    public int getBlendCode() { return blendCode; }

    public void setBlendCode(int blendCode) { this.blendCode = blendCode; }

    public int getMaskType() { return maskType; }

    public void setMaskType(int maskType) { this.maskType = maskType; }

    public int getPlayType() { return playType; }

    public void setPlayType(int playType) { this.playType = playType; }

    public boolean isEnableDistortionCustomIntensity() {
        return enableDistortionCustomIntensity;
    }

    public void setEnableDistortionCustomIntensity(boolean enableDistortionCustomIntensity) {
        this.enableDistortionCustomIntensity = enableDistortionCustomIntensity;
    }

    public float getDistortionAngle() {
        return distortionAngle;
    }

    public void setDistortionAngle(float distortionAngle) {
        this.distortionAngle = distortionAngle;
    }

    public int getDistortion() {
        return distortion;
    }

    public void setDistortion(int distortion) {
        this.distortion = distortion;
    }

    /**
     * Returns 1.0f until overwritten, matching the constructor's VHS defaults.
     */
    public float getVhsContrast() {
        return vhsContrast;
    }

    public void setVhsContrast(float vhsContrast) {
        this.vhsContrast = vhsContrast;
    }

    public boolean isVhsOnlyShiftChannel() {
        return vhsOnlyShiftChannel;
    }

    public void setVhsOnlyShiftChannel(boolean vhsOnlyShiftChannel) {
        this.vhsOnlyShiftChannel = vhsOnlyShiftChannel;
    }

    public boolean isVhsShiftChannelIsVertical() {
        return vhsShiftChannelIsVertical;
    }

    public void setVhsShiftChannelIsVertical(boolean vhsShiftChannelIsVertical) {
        this.vhsShiftChannelIsVertical = vhsShiftChannelIsVertical;
    }

    public int getVhsShiftChannelColorType() {
        return vhsShiftChannelColorType;
    }

    public void setVhsShiftChannelColorType(int vhsShiftChannelColorType) {
        this.vhsShiftChannelColorType = vhsShiftChannelColorType;
    }

    public float getVhsShiftChannelSize() {
        return vhsShiftChannelSize;
    }

    /**
     * Stores the value as given, with no range check, like every other setter here; the default is
     * 0.0f.
     */
    public void setVhsShiftChannelSize(float vhsShiftChannelSize) {
        this.vhsShiftChannelSize = vhsShiftChannelSize;
    }

}
