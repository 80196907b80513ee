/*
 * Converts privacy and notification settings between enum constants and the integer codes, or
 * their decimal strings, that they are stored or exchanged as. Each of the four enums fixes one
 * code per constant. Each finds a constant by scanning values() in declaration order and returns a
 * default constant instead of null when no code matches. For the two switch-style settings,
 * story-like notifications and voice calls, getCode(boolean) turns a checked state into its code,
 * and a helper turns a code back into a yes/no answer.
 */
package com.peldatia.snow.constants;

import android.text.TextUtils;

import com.peldatia.nb.common.util.StringUtils;

public class SettingsConstants {

    public enum AllowFromType {
        EVERYONE(0), FRIENDS(1);

        private int code;

        AllowFromType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getCodeString() {
            return Integer.toString(code);
        }

        /**
         * Matches the decimal string form, so "1" gives FRIENDS; null, "01" or any other unknown
         * text falls back to EVERYONE.
         */
        public static AllowFromType of(String codeString) {
            for (AllowFromType type : AllowFromType.values()) {
                if (TextUtils.equals(type.getCodeString(), codeString)) {
                    return type;
                }
            }
            return EVERYONE;
        }

        public static AllowFromType valueOf(int code) {
            for (AllowFromType type : AllowFromType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return EVERYONE;
        }
    }

    public enum StoryLikeNotiType {
        ON(0),
        OFF(2);

        private int code;

        StoryLikeNotiType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Any unknown code, such as 1, resolves to ON.
         */
        public static StoryLikeNotiType valueOf(int code) {
            for (StoryLikeNotiType type : StoryLikeNotiType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return ON;
        }

        public static int getCode(boolean isChecked) {
            if (isChecked) {
                return StoryLikeNotiType.ON.getCode();
            }
            return StoryLikeNotiType.OFF.getCode();
        }

        /**
         * True for 0 and for every unrecognized code, because valueOf defaults to ON; only 2 gives
         * false.
         */
        public static boolean isNotifiable(int code) {
            return StoryLikeNotiType.valueOf(code) == StoryLikeNotiType.ON;
        }
    }

    public enum VoipAllowFromType {
        ALLOW(0), DENIED(3);

        private int code;

        VoipAllowFromType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Unknown codes, such as 1 or 2, resolve to ALLOW.
         */
        public static VoipAllowFromType valueOf(int code) {
            for (VoipAllowFromType type : VoipAllowFromType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return ALLOW;
        }

        /**
         * Checked maps to 0 (ALLOW), unchecked to 3 (DENIED).
         */
        public static int getCode(boolean isChecked) {
            if (isChecked) {
                return VoipAllowFromType.ALLOW.getCode();
            }
            return VoipAllowFromType.DENIED.getCode();
        }

        /**
         * Round-trips this constant's own code, so it is true exactly for ALLOW.
         */
        public boolean isAllow() {
            return valueOf(code) == ALLOW;
        }
    }

    public enum StoryAllowFromType {
        EVERYONE(0), FRIENDS(1), CUSTOMIZE(2);

        private int code;

        StoryAllowFromType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getCodeString() {
            return Integer.toString(code);
        }

        /**
         * Same string matching as AllowFromType.of, with CUSTOMIZE reachable through "2"; unknown
         * text gives EVERYONE.
         */
        public static StoryAllowFromType of(String codeString) {
            for (StoryAllowFromType type : StoryAllowFromType.values()) {
                if (TextUtils.equals(type.getCodeString(), codeString)) {
                    return type;
                }
            }
            return EVERYONE;
        }

        public static StoryAllowFromType valueOf(int code) {
            for (StoryAllowFromType type : StoryAllowFromType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return EVERYONE;
        }

        /**
         * Unlike of, this answers whether the string matches any constant's code string instead of
         * defaulting, so callers can tell a real EVERYONE from an unknown value.
         */
        public static boolean contain(String codeString) {
            for (StoryAllowFromType type : StoryAllowFromType.values()) {
                if (StringUtils.isEqual(type.getCodeString(), codeString)) {
                    return true;
                }
            }
            return false;
        }

    }
}
