package com.peldatia.snow.media;

/** Paths derived from a media file path. */
public class MediaUtil {

    /**
     * Where the converted copy of a media file is kept: beside it, "_converted" before the
     * extension. /a/note.mp4 gives /a/note_converted.mp4; a name without extension gets the
     * suffix at the end.
     */
    public static String getConvertedPath(String mediaPath) {
        if (mediaPath == null) {
            return null;
        }
        int dot = mediaPath.lastIndexOf('.');
        if (dot <= mediaPath.lastIndexOf('/')) {
            return mediaPath + "_converted";
        }
        return mediaPath.substring(0, dot) + "_converted" + mediaPath.substring(dot);
    }
}
