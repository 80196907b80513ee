/*
 * Groups the enums that tie app states and types to integer or string codes. Most enums hold one
 * code per constant and add a static valueOf(int). That method scans values() in declaration order
 * and returns the first constant with the code. For a code that no constant has, it returns a
 * fixed default instead of throwing or returning null. Because it overloads the built-in
 * valueOf(String), both lookups exist on each such enum. UploadContentType, UploadType and
 * PlayType have no reverse lookup, and PostLocationEmojiTheme carries display settings rather than
 * a code.
 */
package com.peldatia.snow.constants;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

public class DataModelConstants {

    public enum BottomBannerHeightType {
        BIG(1), SMALL(2);

        private int code;

        BottomBannerHeightType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Unknown codes such as 0 or 3 resolve to SMALL, the same constant as code 2.
         */
        public static BottomBannerHeightType valueOf(int code) {
            for (BottomBannerHeightType type : BottomBannerHeightType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return SMALL;
        }
    }

    public enum BannerType {
        /**
         * NORMAL and STORY_BOTTOM share code 1, so valueOf(1) always returns NORMAL, the first one
         * declared. The codes skip 6, so no constant has that code.
         */
        NORMAL(1), STORY_BOTTOM(1), EVENT(2), MESSAGE_BOTTOM(3), SEND_TO_EVENT(4), STICKER_PACK_BOTTOM(5), LIVECAST(7), CHAT(8);

        private int code;

        BannerType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Any code without a constant, such as 0 or 6, falls back to EVENT, the same constant as
         * code 2.
         */
        public static BannerType valueOf(int code) {
            for (BannerType type : BannerType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return EVENT;
        }
    }

    public enum BannerBlockHoursType {
        /**
         * Codes start at -1, so -1 is a real match for CONTINUOUS_SHOW, which is also the
         * fallback.
         */
        CONTINUOUS_SHOW(-1), ONLY_ONCE_SHOW(0), HAVE_BLOCKHOURS(1);

        private int code;

        BannerBlockHoursType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static BannerBlockHoursType valueOf(int code) {
            for (BannerBlockHoursType type : BannerBlockHoursType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unmatched codes such as 2 fall back to CONTINUOUS_SHOW and so read the same as -1.
            return CONTINUOUS_SHOW;
        }
    }

    public enum ContentType {
        /**
         * NOTICE is deprecated but still declared, so valueOf(1) returns NOTICE rather than the
         * fallback.
         */
        MESSAGE(0), @Deprecated NOTICE(1), STORY(2), LIVE(3);

        private int code;

        ContentType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static ContentType valueOf(int code) {
            for (ContentType type : ContentType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes such as 4 resolve to MESSAGE, the same constant as 0.
            return MESSAGE;
        }
    }

    public enum ChatCustomEvent {
        MESSAGE_READ(1), SCREENSHOT(2);

        private int code;

        ChatCustomEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static ChatCustomEvent valueOf(int code) {
            for (ChatCustomEvent type : ChatCustomEvent.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes fall back to MESSAGE_READ (code 1).
            return MESSAGE_READ;
        }
    }

    public enum ContactSyncType {
        DEFAULT(0), FROM_ADD_FRIEND(1);
        private int type;

        ContactSyncType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public static ContactSyncType valueOf(int type) {
            for (ContactSyncType ac : ContactSyncType.values()) {
                if (ac.getType() == type) {
                    return ac;
                }
            }
            // Any code other than 1 yields DEFAULT, so only FROM_ADD_FRIEND needs an exact match.
            return DEFAULT;
        }
    }

    public enum DownloadStatus {
        NOT_TRIED(0), DOWNLOADING(1), SUCCESS(2), FAIL(3), NOT_EXIST(4);
        private int code;

        DownloadStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static DownloadStatus valueOf(int code) {
            for (DownloadStatus type : DownloadStatus.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes fall back to SUCCESS rather than NOT_TRIED or FAIL, so e.g. 5 reads as
            // a finished download.
            return SUCCESS;
        }
    }

    public enum InviteType {
        NONE(-1), INVITED(0), FRIEND(1), RECOMMEND(2);

        private int code;

        InviteType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static InviteType valueOf(int code) {
            for (InviteType type : InviteType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // An unknown code such as 3 gives INVITED (0), not NONE (-1).
            return INVITED;
        }
    }

    public enum PlayStatus {
        IDLE(0), PLAYING(1);
        private int code;

        PlayStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayStatus valueOf(int code) {
            for (PlayStatus type : PlayStatus.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes give IDLE.
            return IDLE;
        }
    }

    public enum PlayType {
        /**
         * The type code is private and has no getter or lookup, so code outside this enum can use
         * only the constants themselves.
         */
        NONE(-1), MY_STORY(0), MY_MANAGE_STORY(1), FRIEND_STORY(2), LIVE(3);
        private int type;

        PlayType(int type) {
            this.type = type;
        }

    }

    public enum PopType {
        GW(0), SESSION(1), CHAT(2), NCHAT(3), FS(4);
        private int code;

        PopType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PopType valueOf(int code) {
            for (PopType o : PopType.values()) {
                if (o.getCode() == code) {
                    return o;
                }
            }

            // Unknown codes give GW (0).
            return GW;
        }
    }

    public enum PostEmojiType {
        IMAGE(101), BUBBLE(102), GEO(103);

        private int type;

        PostEmojiType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public static PostEmojiType valueOf(int type) {
            for (PostEmojiType emojiType : PostEmojiType.values()) {
                if (emojiType.getType() == type) {
                    return emojiType;
                }
            }

            // Codes start at 101, so anything else, including 0, resolves to IMAGE.
            return IMAGE;
        }
    }

    public enum PostLocationEmojiTheme {
        /**
         * Padding is converted from dp to pixels and cut down to an int when the enum is first
         * used, so it follows the screen density at that moment. B_TYPE is the only theme with
         * non-zero padding (7 dp).
         */
        A_TYPE(R.drawable.a_type_background, 16.8f, "#ff3b65", false, false, (int)ScreenUtil.dipToPixels(0f)),
        B_TYPE(R.drawable.b_type_background, 27.5f, "#ffffff", true, true, (int)ScreenUtil.dipToPixels(7f)),
        C_TYPE(R.drawable.c_type_background, 18.7f, "#ffffff", false, false, (int)ScreenUtil.dipToPixels(0f)),
        D_TYPE(R.drawable.d_type_background, 17f, "#ffffff", true, false, (int)ScreenUtil.dipToPixels(0f));

        int drawableResId;
        float textSize;
        /**
         * Kept as a hex string such as #ff3b65, not as a parsed color int.
         */
        String textColor;
        boolean isBold;
        boolean isLeftDrawable;
        int drawablePadding;

        PostLocationEmojiTheme(int drawableResId, float textSize, String textColor, boolean isBold, boolean isLeftDrawable, int drawablePadding) {
            this.drawableResId = drawableResId;
            this.textSize = textSize;
            this.textColor = textColor;
            this.isBold = isBold;
            this.isLeftDrawable = isLeftDrawable;
            this.drawablePadding = drawablePadding;
        }

        public int getDrawableResId() {
            return drawableResId;
        }

        public float getTextSize() {
            return textSize;
        }

        public String getTextColor() {
            return textColor;
        }

        public boolean isBold() {
            return isBold;
        }

        public boolean isLeftDrawable() {
            return isLeftDrawable;
        }

        public int getDrawablePadding() {
            return drawablePadding;
        }
    }

    public enum ReadStatus {
        /**
         * Pending states use negative codes (-1 to -3), while settled states use 0 and 1.
         */
        UNREAD(0), READ(1), READ_PENDING(-1), DELETE_PENDING_UNREAD(-2), DELETE_PENDING_READ(-3);

        private int code;

        ReadStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static ReadStatus valueOf(int code) {
            for (ReadStatus type : ReadStatus.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes give UNREAD.
            return UNREAD;
        }
    }

    /**
     * 스크린샷 상태 타입
     */
    public enum ScreenShotStatus {
        /**
         * The pending state uses -1, as READ_PENDING does in ReadStatus.
         */
        NORMAL(0), SCREEN_SHOT(1), SCREEN_SHOT_PENDING(-1);

        private int code;

        ScreenShotStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static ScreenShotStatus valueOf(int code) {
            for (ScreenShotStatus type : ScreenShotStatus.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes give NORMAL.
            return NORMAL;
        }

    }

    public enum SendReceiveStatus {
        INVALID(-1), SEND(0), RECEIVE(1), BLOCK(2);

        private int code;

        SendReceiveStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static SendReceiveStatus valueOf(int code) {
            for (SendReceiveStatus type : SendReceiveStatus.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes give INVALID, the same constant as code -1.
            return INVALID;
        }

    }

    public enum SendStatus {
        PREPROCESSING(-1), NOT_YET(0), SENDING(1), SUCCESS(2), FAIL(3);

        private int code;

        SendStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static SendStatus valueOf(int code) {
            for (SendStatus type : SendStatus.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes fall back to SUCCESS, so e.g. 4 reads as a sent message.
            return SUCCESS;
        }

    }

    public enum SystemType {
        /**
         * Codes jump from 2 to 10, so 3 to 9 have no constant.
         */
        NORMAL(0), ADD_FRIEND(1), MAKE_FRIENDS(2), OPEN_LIVE_MESSAGE(10);
        private int code;

        SystemType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static SystemType valueOf(int code) {
            for (SystemType o : SystemType.values()) {
                if (o.getCode() == code) {
                    return o;
                }
            }

            // Unknown codes, including 3 to 9, give NORMAL.
            return NORMAL;
        }
    }

    public enum UploadContentType {
        /**
         * There is no valueOf(int); getCode maps only from constant to code.
         */
        IMAGE(0), VIDEO(1), GIF(2);

        private int code;

        UploadContentType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum UploadType {
        CONTENTS("contents"), STORY("story"), MESSAGE("message"), PROFILE("profile"), LIVECAST_COVER("livecastCover"), GROUP_PROFILE("groupProfile"), SHARE("share"), VIDEO_CHAT("video_chat"), GALLERY("gallery");

        /**
         * This private field is separate from Enum.name(): getName() returns livecastCover for
         * LIVECAST_COVER, whose name() is LIVECAST_COVER.
         */
        private String name;

        UploadType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum UserType {
        NOT_EXIST(-1), NORMAL(0), ADMIN(1);

        private int code;

        UserType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static UserType valueOf(int code) {
            for (UserType type : UserType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            // Unknown codes give NORMAL, not NOT_EXIST, so e.g. 2 reads as an ordinary user.
            return NORMAL;
        }
    }
}
