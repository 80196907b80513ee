/*
 * Holds version numbers and the enums that the scenario preset model uses for its integer and
 * string codes. ScenarioDescType ties each desc kind to the class Gson should build, and its find
 * picks one from the first character of a resourceId. ScenarioDescItemJsonAdapter is its caller.
 * Each int-coded enum has a static valueOf(int) that scans values() and falls back to a default
 * constant instead of throwing or returning null.
 */
package com.peldatia.nb.common.object.sticker.scenario;

import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioDistortionDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioEffectDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioFilterDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioImageDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioMusicDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioObj3dDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioVideoDesc;

public class StickerScenarioConstants {

    public static final int SCENARIO_ORG_VERSION_1 = 1;
    public static final int SCENARIO_ORG_VERSION_2 = 2;

    /**
     * Currently 2; pointing it at another numbered constant changes what every reader of this
     * alias sees.
     */
    public static final int SCENARIO_ORG_CURRENT_VERSION = SCENARIO_ORG_VERSION_2;

    /**
     * These stay private, so only the current convert version, 3, is visible outside the class.
     */
    private static final int SCENARIO_CONVERT_VERSION_1 = 1;
    private static final int SCENARIO_CONVERT_VERSION_2 = 2;
    private static final int SCENARIO_CONVERT_VERSION_3 = 3;

    public static final int SCENARIO_CONVERT_CURRENT_VERSION = SCENARIO_CONVERT_VERSION_3;

    /**
     * find matches these constants by their names as strings, so renaming one breaks lookup for
     * its first character without any compile error.
     */
    public enum ScenarioDescType {
        descType(ScenarioImageDesc.class),
        distortionDescType(ScenarioDistortionDesc.class),
        effectDescType(ScenarioEffectDesc.class),
        filterDescType(ScenarioFilterDesc.class),
        musicDescType(ScenarioMusicDesc.class),
        obj3dDescType(ScenarioObj3dDesc.class),
        videoDescType(ScenarioVideoDesc.class);

        /**
         * This is a raw Class, which the adapter passes to context.deserialize as the target type.
         */
        final private Class clazz;

        ScenarioDescType(Class clazz) {
            this.clazz = clazz;
        }

        public Class getDataModelClass() {
            return clazz;
        }

        // The first character of the resource id selects the desc type; anything unknown is an image desc
        public static ScenarioDescType find(String typeName) {
            // The first-character test repeats for every constant but only picks which name must
            // match. For example, "Oxyz" returns obj3dDescType once the loop reaches it.
            for (ScenarioDescType type : ScenarioDescType.values()) {

                boolean find = false;
                // The test is case-sensitive, so "oxyz" becomes descType. An empty typeName throws
                // StringIndexOutOfBoundsException here, and a null one throws
                // NullPointerException.
                if (typeName.charAt(0) == 'O') {
                    find = type.name().equals("obj3dDescType");
                } else if (typeName.charAt(0) == 'D') {
                    find = type.name().equals("distortionDescType");
                } else if (typeName.charAt(0) == 'E') {
                    find = type.name().equals("effectDescType");
                } else if (typeName.charAt(0) == 'M') {
                    find = type.name().equals("musicDescType");
                } else if (typeName.charAt(0) == 'L') {
                    find = type.name().equals("filterDescType");
                } else if (typeName.charAt(0) == 'V') {
                    find = type.name().equals("videoDescType");
                } else {
                    find = type.name().equals("descType");
                }
                if(find) {
                    return type;
                }
            }
            // Reached only if no constant carries the chosen name; the adapter then yields a null
            // desc.
            return null;
        }
    }

    public enum PlayerType {
        BG(0),          // 배경 플레이어
        FACE(1),        // AR Face 를 위한 플레이어
        HAND(2);        // AR Hand 를 위한 플레이어

        final int code;

        PlayerType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * This overloads the built-in valueOf(String). A code outside 0..2, e.g. 7, yields BG.
         */
        public static PlayerType valueOf(int code) {
            for (PlayerType p : PlayerType.values()) {
                if (code == p.getCode()) {
                    return p;
                }
            }
            return BG;
        }

    }

    /**
     * Uses a numbering apart from PlayerType: FACE is 0 here but 1 there, so codes of the two
     * enums are not interchangeable.
     */
    public enum PlayerId {
        BG(-1),          // 배경 플레이어
        FACE(0);        // AR Face 를 위한 플레이어

        final int code;

        PlayerId(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayerId valueOf(int code) {
            for (PlayerId p : PlayerId.values()) {
                if (code == p.getCode()) {
                    return p;
                }
            }
            return BG;
        }

    }

    /**
     * Sequential plain codes 0..4, unlike the bit-valued TransitionConditionValue. An unknown code
     * gives NORMAL.
     */
    public enum TransitionCondition {
        NORMAL(0),                                    // 일반
        MOUTH_OPEN(1),                              // 입을 벌릴때
        BLINK(2),                                   // 눈을 감을때
        MOUTH_CLOSE(3),                             // 입을 닫을때
        SCREEN_TOUCH(4);

        final int code;

        TransitionCondition(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static TransitionCondition valueOf(int code) {
            for (TransitionCondition t : TransitionCondition.values()) {
                if (code == t.getCode()) {
                    return t;
                }
            }
            return NORMAL;
        }

    }

    /**
     * The codes are the rates themselves. An unknown rate, e.g. 30, falls back to FRAME_24.
     */
    public enum AnimationFrameRate {
        FRAME_24(24),
        FRAME_20(20);

        final int code;

        AnimationFrameRate(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static AnimationFrameRate valueOf(int code) {
            for (AnimationFrameRate t : AnimationFrameRate.values()) {
                if (code == t.getCode()) {
                    return t;
                }
            }
            return FRAME_24;
        }

    }



    /**
     * Each code other than EMPTY is a distinct single bit, declared out of numeric order (0x400
     * follows 0x8000). Lookup does not depend on that order.
     */
    public enum TransitionConditionValue {
        EMPTY(0),
        MOUTH_OPEN(0x00000040),        // 입을 벌릴때
        MOUTH_CLOSE(0x00000080),        // 입을 닫을때
        BLINK(0x00000100),              // 눈을 감을때
        WINK(0x00000200),              // 윙크
        SEQUENCE_END(0x00001000),       // 시퀀스 종료
        SCREEN_TOUCH(0x00002000),   // 스크린 터치
        FACE_DETECT(0x00004000),    // 얼굴 검출
        HAND_DETECT(0x00008000),    // 손 검출
        FACE_NOT_DETECT(0x00000400),    // 얼굴 미검출
        HAND_NOT_DETECT(0x00000800),    // 손 미검출
        HAND_MINI_HEART(0x00010000),
        HAND_PAPER(0x00020000),
        HAND_ROCK(0x00040000),
        HAND_SCISSOR(0x00080000),
        HAND_OKAY(0x00100000);

        final int code;

        TransitionConditionValue(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Only exact codes match. A mask such as 0x40 | 0x80 = 0xC0 equals no constant and returns
         * EMPTY, so a combined mask has to be split into single bits first.
         */
        public static TransitionConditionValue valueOf(int code) {
            for (TransitionConditionValue t : TransitionConditionValue.values()) {
                if (code == t.getCode()) {
                    return t;
                }
            }
            return EMPTY;
        }

    }

    // 이벤트 종류
    public enum ScenarioStateEvent {
        /**
         * Each constant wraps a fixed event-name string, with no reverse lookup from name to
         * constant.
         */
        DETACH_STICKER("EVT_EventTypeDetachSticker"),
        TAKE_PHOTO("EVT_EventTypeTakePhoto");

        final String eventName;

        ScenarioStateEvent(String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return eventName;
        }
    }

    // 조건발생시 발동
    public enum TransitionConditionType {
        NONE(0),
        FACE(1);

        final int code;

        TransitionConditionType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Any code other than 0 or 1 gives NONE.
         */
        public static TransitionConditionType valueOf(int code) {
            for (TransitionConditionType t : TransitionConditionType.values()) {
                if (code == t.getCode()) {
                    return t;
                }
            }
            return NONE;
        }

    }





}
