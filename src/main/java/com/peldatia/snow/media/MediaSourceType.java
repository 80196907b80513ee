package com.peldatia.snow.media;

/** Where sent media came from: shot for a message, or picked from the camera roll. */
public enum MediaSourceType {
    Message(0), CameraRoll(1);

    private final int code;

    MediaSourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** An unknown code counts as Message, the media shot in the app. */
    public static MediaSourceType find(int code) {
        for (MediaSourceType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return Message;
    }
}
