/*
 * Defines the sticker module's shared enums, each turning a stored int or string into a constant.
 * Most lookups scan values() in declaration order and return a default when nothing matches.
 * Others return null instead, so callers must know which kind they call. StickerItemType links a
 * type string to the AbsStickerItem subclass built from a StickerItemModel. Several lookups
 * compare ordinal(), so reordering those constants changes how stored numbers decode.
 */
package com.peldatia.nb.common.camera.sticker;

import android.text.TextUtils;

import com.peldatia.nb.common.object.model.AbsStickerItem;
import com.peldatia.nb.common.object.model.AlphaMaskItem;
import com.peldatia.nb.common.object.model.AudioItem;
import com.peldatia.nb.common.object.model.CameraEffectItem;
import com.peldatia.nb.common.object.model.ColorDivisionItem;
import com.peldatia.nb.common.object.model.DistortionItem;
import com.peldatia.nb.common.object.model.FaceSkinItem;
import com.peldatia.nb.common.object.model.FaceSwapItem;
import com.peldatia.nb.common.object.model.GallerySkinItem;
import com.peldatia.nb.common.object.model.Live2dItem;
import com.peldatia.nb.common.object.model.MaskExtractDummyItem;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.Object3DItem;
import com.peldatia.nb.common.object.model.SegmentationItem;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.StickerReduceItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.object.model.WorldItem;
import com.peldatia.nb.common.object.model.ZoomOutDummyItem;
import com.peldatia.snow.database.model.StickerItemModel;

/**
 * Enums nested in an interface are implicitly public and static, so callers reach them as
 * StickerConstants.X without any instance.
 */
public interface StickerConstants {

    @Deprecated
    enum StickerType {
        INVALID(0),
        NORMAL(1),
        MUSIC(2),
        RAMDOM_STICKER(3),
        ;

        private int code;

        StickerType(int code) {
            this.code = code;
        }

        public int getCode () {
            return code;
        }

        /**
         * Overloads the generated valueOf(String) with an int lookup; an unmatched code such as 7
         * returns INVALID rather than null or an exception.
         */
        public static StickerType valueOf(int code) {
            for (StickerType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return INVALID;
        }
    }

    /**
     * Has no reverse lookup from the int, unlike the other coded enums here; getType yields -1, 0
     * or 1.
     */
    enum ThumbnailDownloadStatus {
        NOT_YET(-1),
        FAILED(0),
        SUCCESS(1),
        ;

        int type;

        ThumbnailDownloadStatus(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    enum StickerPackType {
        NORMAL_PACK(""),
        MY_STICKER("mysticker!@#$%^&*()"),
        NEW_PACK("new"),
        HOT_PACK("featured"),
        GALLERY_SKIN_PACK("local_face_skin"),
        BEST_PACK("pick"),
        SEARCH_KEYWORD_PACK("search_keyword_pack")
        ;

        private String packId;

        StickerPackType(String packId) {
            this.packId = packId;
        }

        public String getPackId () {
            return packId;
        }

        /**
         * Matches by exact, case-sensitive string equality through TextUtils.equals; an unmatched
         * id such as "hot" returns NORMAL_PACK, so an unknown id cannot be told apart from the
         * normal pack.
         */
        public static StickerPackType valueOfId(String id) {
            for (StickerPackType type : values()) {
                if (TextUtils.equals(type.packId, id)) {
                    return type;
                }
            }
            return NORMAL_PACK;
        }
    }

    enum StickerPackPrimaryKeyPostfix {
        STICKER("_sticker"),
        BOKEH("_bokeh"),
        ;

        String postfix;

        StickerPackPrimaryKeyPostfix(String postfix) {
            this.postfix = postfix;
        }

        public String getPostfix() {
            return postfix;
        }
    }

    enum StickerFilterStatus {
        NONE,
        EXIST,
        REMOVED,
        ;
    }

    /**
     * Each constant's name is the type string stored on items and models, and find and equalType
     * compare against name(), so renaming a constant stops it matching stored type strings.
     */
    enum StickerItemType {
        /**
         * M and the constants from WORLD on carry legacyOrder -1, while L through LIVE2D rise in
         * steps of 100 from 100 to 1500.
         */
        M (MusicItem.class, -1) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new MusicItem (stickerItemModel);
            }
        },
        L (StickerLUTFilterItem.class, 100) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new StickerLUTFilterItem(stickerItemModel);
            }
        },
        V (VideoStickerItem.class, 200) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new VideoStickerItem (stickerItemModel);
            }
        },
        W (FaceSwapItem.class, 300) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new FaceSwapItem(stickerItemModel);
            }
        },
        K (FaceSkinItem.class, 400) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new FaceSkinItem(stickerItemModel);
            }
        },
        G (GallerySkinItem.class, 500) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new GallerySkinItem(stickerItemModel);
            }
        },
        D (DistortionItem.class, 600) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new DistortionItem(stickerItemModel);
            }
        },
        O (Object3DItem.class, 700) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new Object3DItem(stickerItemModel);
            }
        },
        /**
         * F, B, T, P and HAND2D all build a plain StickerItem; they differ only in name and
         * legacyOrder.
         */
        F (StickerItem.class, 800) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new StickerItem(stickerItemModel);
            }
        },
        B (StickerItem.class, 900) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new StickerItem(stickerItemModel);
            }
        },
        /**
         * T shares legacyOrder 900 with B, so legacyOrder does not identify a single constant.
         */
        T (StickerItem.class, 900) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new StickerItem(stickerItemModel);
            }
        },
        R (StickerReduceItem.class, 1000) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new StickerReduceItem(stickerItemModel);
            }
        },
        P (StickerItem.class, 1100) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new StickerItem(stickerItemModel);
            }
        },
        E (CameraEffectItem.class, 1200) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new CameraEffectItem(stickerItemModel);
            }
        },
        HAND2D(StickerItem.class, 1300) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new StickerItem(stickerItemModel);
            }
        },
        CODIV(ColorDivisionItem.class, 1400) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) { return new ColorDivisionItem(stickerItemModel); }
        },
        LIVE2D(Live2dItem.class, 1500) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) { return new Live2dItem(stickerItemModel); }
        },
        /**
         * ZOOMOUT comes after LIVE2D in declaration order, but its legacyOrder 650 falls between D
         * (600) and O (700), so values() order and legacyOrder order disagree.
         */
        ZOOMOUT (ZoomOutDummyItem.class, 650) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new ZoomOutDummyItem(stickerItemModel);
            }
        },
        WORLD(WorldItem.class, -1) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new WorldItem(stickerItemModel);
            }
        },
        AUDIO(AudioItem.class, -1) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new AudioItem(stickerItemModel);
            }
        },
        SEG(SegmentationItem.class, -1) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new SegmentationItem(stickerItemModel);
            }
        },
        /**
         * IRIS builds Object3DItem just as O does, so getDataModelClass alone cannot tell these
         * two constants apart.
         */
        IRIS(Object3DItem.class, -1) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) { return new Object3DItem(stickerItemModel); }
        },
        ALPHAMASK(AlphaMaskItem.class, -1) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) {
                return new AlphaMaskItem(stickerItemModel);
            }
        },
        MASKINGEXTRACTOR(MaskExtractDummyItem.class, -1) {
            @Override
            public AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel) { return new MaskExtractDummyItem(stickerItemModel); }
        },
        ;


        /**
         * In every constant, clazz is the same class that its getStickerItemObject instantiates;
         * getDataModelClass hands it out without building anything.
         */
        private final Class clazz;
        private final int legacyOrder;

        StickerItemType(Class clazz, int legacyOrder) {
            this.clazz = clazz;
            this.legacyOrder = legacyOrder;
        }

        /**
         * Each call constructs a new item wrapping the given model; nothing is cached or shared
         * between calls.
         */
        public abstract AbsStickerItem getStickerItemObject(StickerItemModel stickerItemModel);

        /**
         * Compares item.getType() with each constant name in declaration order. The item must be
         * non-null, since getType() is called on it with no check. An unknown type returns null.
         */
        public static StickerItemType find(AbsStickerItem item) {
            for (StickerItemType type : values()) {
                if (TextUtils.equals(item.getType(), type.name())) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Matching is case-sensitive, so "HAND2D" returns HAND2D while "hand2d" or a null value
         * returns null.
         */
        public static StickerItemType find(String value) {
            for (StickerItemType type : values()) {
                if (TextUtils.equals(value, type.name())) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Null-safe form of the same name comparison; a null item gives false instead of failing.
         */
        public boolean equalType(AbsStickerItem item) {
            if (item == null) {
                return false;
            }
            return TextUtils.equals(item.getType(), name());
        }

        /**
         * Same check applied to the stored model, so a model can be classified before any item is
         * built from it.
         */
        public boolean equalType(StickerItemModel itemModel) {
            if (itemModel == null) {
                return false;
            }
            return TextUtils.equals(itemModel.getType(), name());
        }

        public Class getDataModelClass() {
            return clazz;
        }

        /**
         * Returns the number fixed at construction; sorting by it puts the -1 constants first and
         * leaves B and T tied at 900.
         */
        public int getLegacyOrder() {
            return legacyOrder;
        }

    }

    enum StickerItemLocalViewType {
        NORMAL,
        NONE,
        DOWNLOAD_ALL,
        SETTING,
        STICKER_PACK_BANNER,
        GALLERY_SKIN,
        TO_GALLERY_SKIN,
        LOADING,
        REFRESH,
        ;

        /**
         * Decodes by ordinal, so inserting or reordering constants changes which int maps to which
         * view type. Out-of-range values such as -1 or 9 return null, unlike most lookups here,
         * which fall back to a default.
         */
        public static StickerItemLocalViewType valueOf(int type) {
            for (StickerItemLocalViewType itemLocalViewType : values()) {
                if (itemLocalViewType.ordinal() == type) {
                    return itemLocalViewType;
                }
            }
            return null;
        }
    }

    enum TriggerType {
        NONE(0),
        MOUTH(1),
        BLINK(2),
        ;

        final int code;

        TriggerType(int code) {
            this.code = code;
        }

        public int getCode () {
            return code;
        }

        /**
         * Unknown codes fall back to NONE, the same constant as code 0, so a stray value like 5
         * reads as no trigger.
         */
        public static TriggerType valueOf(int code) {
            for (TriggerType type : values()) {
                if (code == type.getCode()) {
                    return type;
                }
            }
            return NONE;
        }
    }


    enum Trigger{
        NONE(0),
        ON(1),
        OFF(2),
        KEEP(3),
        ;

        final int code;

        Trigger(int code) {
            this.code = code;
        }

        public int getCode () {
            return code;
        }

        /**
         * Unmatched codes such as 5 return NONE, which cannot be told apart from an explicit 0.
         */
        public static Trigger valueOf(int code) {
            for (Trigger type : values()) {
                if (code == type.getCode()) {
                    return type;
                }
            }
            return NONE;
        }
    }

    enum HandDetectType {

        NONE(-1),                   // 필터 식별자 - 없음
        ROCK_PAPER_SCISSORS(0),     // 필터 식별자 - 바위-가위-보
        MINI_HEART(1),              // 필터 식별자 - 미니 하트
        AR_PALM(2),                 // 필터 식별자 - AR 손바닥
        PAPER_ONLY(3),              // 필터 식별자 - 보
        ;

        final int code;

        HandDetectType(int type) {
            code = type;
        }

        public int getCode() {
            return code;
        }

        /**
         * Falls back to NONE, whose code is -1, so an unmatched code like 4 decodes as if -1 had
         * been stored.
         */
        public static HandDetectType valueOf(int code) {
            for (HandDetectType type : values()) {
                if (code == type.getCode()) {
                    return type;
                }
            }
            return NONE;
        }
    }

    enum DefinitionVersionCode {
        NONE(0),
        DEFAULT(1),
        SCENARIO(2),
        AUDIO_MODULATION(3),
        MULTI_PIPELINE(4),
        ;

        int value;

        DefinitionVersionCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values fall back to NONE (0); for example 5 gives NONE, the same result as 0.
         */
        public static DefinitionVersionCode find(int value) {
            for (DefinitionVersionCode type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }


    enum CameraEffectActionType{
        NONE,
        TRIGGER_ON,
        TRIGGER_KEEP,
        SEQUENCES,
        ;

        /**
         * Decodes by ordinal (NONE 0 to SEQUENCES 3), so declaration order must stay fixed; other
         * ints return NONE.
         */
        public static CameraEffectActionType valueOf(int value){
            for(CameraEffectActionType type:values()){

                if(type.ordinal()==value){
                    return type;
                }
            }
            return NONE;
        }
    }


    enum StickerCameraType {
        // 전/후면 카메라 구분 없이 모두 적용되는 스티커
        ALL,

        // 전면 카메라만 적용되는 스티커
        FRONT,

        // 후면 카메라만 적용되는 스티커
        BACK,

        NONE
        ;

        /**
         * Decodes by ordinal (ALL 0, FRONT 1, BACK 2, NONE 3); an unmatched value like 4 falls
         * back to ALL, not NONE, so the sticker is applied to both cameras.
         */
        public static StickerCameraType valueOf(int ordinalValue) {
            for (StickerCameraType type : values()) {
                if (type.ordinal() == ordinalValue) {
                    return type;
                }
            }
            return ALL;
        }
    }


    //왜곡 타입 정의
    enum DistortionType {
        none,               //0
        zoom_in,            //1
        zoom_out,           //2
        direction,          //3
        ellipseZoomin,      //4
        ellipseZoomout,     //5
        ellipseDirection,   //6
        uniformZoomInWithoutAdjustment, //7
        uniformZoomInWithAdjustment,    //8
        uniformZoomOut,     //9
        b612Bulge,          //10
        b612Shift,          //11
        ;

        /**
         * Decodes by ordinal, so the trailing numbers in the constant comments only hold while
         * declaration order is unchanged; an unmatched value like 12 returns none.
         */
        public static DistortionType find(int type) {
            for (DistortionType typeValue : values()) {
                if (typeValue.ordinal() == type) {
                    return typeValue;
                }
            }
            return DistortionType.none;
        }
    }

    // 방향 타입 정의
    enum DirectionType {
        /**
         * Has no lookup method and no explicit codes; only ordinal() or name() identify a
         * constant.
         */
        none, west, north, east, south, north_west, north_east, south_west, south_east
    }

    /**
     * 보간 타입
     */
    enum DistortionInterpolationType {

        TRIGONOMETRIC(0),   //삼각함수(기본값)
        SMOOTH_STEP(1),     //smoothStep 함수
        ;

        public final int value;

        DistortionInterpolationType(int value) {
            this.value = value;
        }

        public static DistortionInterpolationType find(int target) {
            for (DistortionInterpolationType value : values()) {
                if (value.value == target) {
                    return value;
                }
            }
            return TRIGONOMETRIC; //일치하는 값이 없으면 기본값인 삼각함수를 반환
        }

    }

    //뷰 테마
    enum ViewTheme {
        MAIN,
        CHAT,
        LIVECAST,
        VOIP,
    }

    /**
     * 텍스쳐 블렌드 스티커 관련 구조체
     */
    enum TextureBlendSource {
        NONE(0),
        CURRENTCAMERA(1),
        ;
        final int code;

        TextureBlendSource(int code) {
            this.code = code;
        }

        public int getCode () {
            return code;
        }

        /**
         * Unknown codes fall back to NONE, the same constant as code 0.
         */
        public static TextureBlendSource valueOf(int code) {
            for (TextureBlendSource type : values()) {
                if (code == type.getCode()) {
                    return type;
                }
            }
            return NONE;
            }
        }

    /**
     * 텍스쳐 블렌드 스티커 관련 구조체
     */
    enum TextureBlendCameraCropType {
        NONE(0),
        SQUARE(1),
        FACE(2),
        ;
        final int code;

        TextureBlendCameraCropType(int code) {
            this.code = code;
        }

        public int getCode () {
            return code;
        }

        /**
         * An unmatched code such as 3 returns NONE, the same constant as code 0.
         */
        public static TextureBlendCameraCropType valueOf(int code) {
            for (TextureBlendCameraCropType type : values()) {
                if (code == type.getCode()) {
                    return type;
                }
            }
            return NONE;
        }
    }




    /**
     * 동영상 스티커 파일명 정의
     */
    enum VideoStickerFileName {
        VIDEO("video.mp4"), // 비디오
        AUDIO("audio.mp4"), // 오디오
        META("video.vfd"),  // 메타데이터
        ALPHA_DATA("video.vfa"), // 알파 데이터
        /**
         * Unlike the other entries, this name has no file extension.
         */
        ALPHA_TEXTURE("mask"),        // 알파 텍스처
        FACE_MASK_TEXTURE("face_mask.png"),
        ;

        String fileName;

        VideoStickerFileName(String name) {
            fileName = name;
        }

        public String getFileName() {
            return fileName;
        }
    }


    /**
     * 변환 타입
     */
    enum TransformMatrixType {
        NORMAL,
        NORMAL_PERSONAL,
        PURE,
        PURE_PERSONAL,
        ;

        /**
         * True only for the two *_PERSONAL constants; a null argument equals neither and gives
         * false.
         */
        public static boolean isPersonalized(TransformMatrixType matrix) {
            return matrix == NORMAL_PERSONAL || matrix == PURE_PERSONAL;
        }

        /**
         * Decodes by ordinal (NORMAL 0 through PURE_PERSONAL 3); any other int falls back to
         * NORMAL.
         */
        public static TransformMatrixType valueOf(int code) {
            for (TransformMatrixType type : values()) {
                if (code == type.ordinal()) {
                    return type;
                }
            }
            return NORMAL;
        }
    }

    // 왜곡 효과 변화 타입
    enum DistortAnimationType {
        NONE,           // 기본값
        STRENGTH,       // 강도
        RADIUS,         // 반경
        H,              // 수평
        V               // 수직
    }

    // 왜곡 애니메이션 효과 타입
    enum DistortAnimationEffectType {
        NONE,           // 기본값
        LINEAR,         // 선형
        WAVE,           // 파동
        LINEAR_REWIND,     // 선형 되감기
        WAVE_REWIND       // 파동 되감기
    }

    // coordinates transform type
    enum CoordinateTransformType {
        coordinatesTransformTypeVertex,
        coordinatesTransformTypeTexture
    }

    /**
     * 알파 마스크 타입
     */
    enum AlphaMaskType {
        FACE_MASK(0),
        EYE_MOUTH_MASK(1),
        ;
        final int code;

        AlphaMaskType(int code) {
            this.code = code;
        }

        public int getCode () {
            return code;
        }

        /**
         * There is no NONE constant, so an unmatched code such as 2 falls back to FACE_MASK, the
         * same as code 0.
         */
        public static AlphaMaskType valueOf(int code) {
            for (AlphaMaskType type : values()) {
                if (code == type.getCode()) {
                    return type;
                }
            }
            return FACE_MASK;
        }
    }


}
