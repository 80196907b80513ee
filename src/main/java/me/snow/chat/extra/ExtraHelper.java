package me.snow.chat.extra;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import me.snow.chat.SnowChatApi;
import me.snow.json.element.Obj;

/**
 * The extra JSON of chat logs: what media a log carries (key, urls, size), how a snap plays, and
 * the decoration it was made with.
 */
public final class ExtraHelper {
    static final String KEY = "key";
    static final String HAS_AUDIO = "hasAudio";

    private ExtraHelper() {
    }

    /** Lets Jackson read JSON values of the chat layer field by field, ignoring unknown names. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class JsonMixIn {
    }

    /** The JSON text of all parts merged; a later part's value wins. */
    public static String build(Obj... parts) {
        Obj merged = new Obj();
        for (Obj part : parts) {
            if (part != null) {
                merged.asMap().putAll(part.asMap());
            }
        }
        return merged.toString();
    }

    /** The media key is the uploaded file's path, which receivers download it by; the sender's messageKey stays local. */
    public static Obj mediaExtra(String fileUrl, String thumbnailUrl, String messageKey, int width, int height) {
        return new Obj().put("fileUrl", fileUrl).put("thumbnailUrl", thumbnailUrl).put(KEY, fileUrl)
                .put("width", width).put("height", height);
    }

    public static Obj snapExtra(String fileUrl, String thumbnailUrl, String messageKey, int playTime, boolean hasAudio,
                                boolean infinite, boolean animation, String message, int sourceType,
                                Date sourceDatetime, int cameraRatio) {
        return new Obj().put("fileUrl", fileUrl).put("thumbnailUrl", thumbnailUrl).put(KEY, fileUrl)
                .put("playTime", playTime).put(HAS_AUDIO, String.valueOf(hasAudio)).put("infinite", infinite)
                .put("animation", animation).put("message", message).put("sourceType", sourceType)
                .put("sourceDatetime", sourceDatetime == null ? null : sourceDatetime.getTime())
                .put("cameraRatio", cameraRatio);
    }

    public static Obj decorationExtra(String stickerPackId, String stickerId, String filterType, String postFilterType,
                                      String textType, boolean doodle, boolean mosaic, boolean nightMode,
                                      boolean gifMode, boolean smallerFace, List<String> emojiIds,
                                      List<String> brushIds, String bokehPackId, String bokehId) {
        return new Obj().put("stickerPackId", stickerPackId).put("stickerId", stickerId).put("filterType", filterType)
                .put("postFilterType", postFilterType).put("textType", textType).put("doodle", doodle)
                .put("mosaic", mosaic).put("nightMode", nightMode).put("gifMode", gifMode)
                .put("smallerFace", smallerFace).put("emojiIds", emojiIds).put("brushIds", brushIds)
                .put("bokehPackId", bokehPackId).put("bokehId", bokehId);
    }

    /** The key of the media the log carries, or null. */
    public static String getMediaKey(Obj extra) {
        return extra == null ? null : extra.getString(KEY);
    }

    /** The id media downloads are filed under: the media key. */
    public static String getMediaId(Obj extra) {
        return getMediaKey(extra);
    }

    public static String getHasAudio(Obj extra) {
        return extra == null ? null : extra.getString(HAS_AUDIO);
    }

    public static ExtraSnap toExtraSnap(String json) {
        Obj extra = Obj.parse(json);
        ExtraSnap snap = new ExtraSnap();
        snap.setSnapId(extra.getString(KEY));
        snap.setMessage(extra.getString("message"));
        snap.setPlayTime(extra.get("playTime", 0));
        snap.setSourceType(extra.get("sourceType", 0));
        snap.setInfinite(Boolean.parseBoolean(extra.getString("infinite")));
        String datetime = extra.getString("sourceDatetime");
        snap.setSourceDatetime(datetime == null ? null : new Date(Long.parseLong(datetime)));
        return snap;
    }

    public static ExtraFeed toExtraFeed(String json) {
        return SnowChatApi.GSON.fromJson(json, ExtraFeed.class);
    }
}
