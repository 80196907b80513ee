package com.peldatia.snow.media;

/**
 * Kinds of media. The code is what the server and stored rows carry, so codes never change; a
 * captured image or video is sent as a snap, so their codes are the snap chat log types'.
 * The file name is the name a downloaded item of the kind is stored (and packaged) under.
 */
public enum MediaType {
    NOT_SUPPORTED(0, null),
    IMAGE(11, "image.jpg"),
    VIDEO(12, "video.mp4"),
    THUMB(3, "thumb.jpg"),
    VIDEO_THUMB(4, "vthumb.jpg"),
    VIDEO_CHAT(5, "video.mp4"),
    LOCAL_IMAGE(6, "image.jpg"),
    LOCAL_VIDEO(7, "video.mp4"),
    LOCAL_GIF(8, "image.gif");

    private final int code;
    private final String fileName;

    MediaType(int code, String fileName) {
        this.code = code;
        this.fileName = fileName;
    }

    public int getCode() {
        return code;
    }

    public String getFileName() {
        return fileName;
    }

    /** An unknown code gives NOT_SUPPORTED. */
    public static MediaType valueOf(int code) {
        for (MediaType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return NOT_SUPPORTED;
    }
}
