/*
 * Keeps live-cast state in the "livecast" preference store: a cached create response serialized
 * with Gson, publisher and enabled flags, the notice dialog time, the last sticker id and UI guide
 * flags. The instance is held in a nested holder class, so it is built when getPrefs first touches
 * Singleton. Setting the publisher flag also tags crash logs through NeloLog.
 */
package com.peldatia.snow.database.sharedpref;

import android.content.Context;
import android.text.TextUtils;

import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.google.gson.Gson;
import com.nhncorp.nelo2.android.NeloLog;

public class LiveCastSharedPref extends BaseSharedPref {

    /**
     * JVM class initialization creates the instance once, on first access to this holder.
     */
    public static class Singleton {
        private static final LiveCastSharedPref instance = new LiveCastSharedPref();
    }

    private LiveCastSharedPref() {
        super("livecast", Context.MODE_PRIVATE);
    }

    public static LiveCastSharedPref getPrefs() {
        return Singleton.instance;
    }

    public void setLastNoticeDialogShownTime(long lastNoticeDialogShownTime) {
        putLong("lastNoticeDialogShownTime", lastNoticeDialogShownTime);
    }

    public void setCreatedResponse(LiveCastCreateResponse createdResponse) {
        // The response is kept as a JSON string, and getCreatedResponse parses it back.
        setValue("createdResponse", new Gson().toJson(createdResponse));
    }

    /**
     * Kept as a boxed Boolean so that null can mean "unknown", which hasLiveCastPublisher relies
     * on. The log field is written only for a non-null value.
     */
    public void setLiveCastPublisher(Boolean isPublisher) {
        setValue("liveCastPublisher", isPublisher);
        if (isPublisher != null) {
            NeloLog.putCustomField("liveCastPublisher", isPublisher.toString());
        }
    }

    public void setLiveCastEnabled(boolean liveCastEnabled) {
        putBoolean("liveCastEnabled", liveCastEnabled);
    }

    public void setCleanViewGuide(boolean cleanViewGuide) {
        putBoolean("cleanViewGuide", cleanViewGuide);
    }

    public void setLastSelectedStickerId(String lastSelectedStickerId) {
        setValue("key_last_selected_sticker_id", lastSelectedStickerId);
    }

    public void setPublishingInfoOpened(boolean isOpened) {
        putBoolean("publising_info_opened", isOpened);
    }

    public LiveCastCreateResponse getCreatedResponse() {
        String storedData = (String) getValueOrDefault("createdResponse", null);
        // A missing or empty string returns null rather than asking Gson to parse it.
        return TextUtils.isEmpty(storedData) ? null : new Gson().fromJson(storedData, LiveCastCreateResponse.class);
    }

    public void clearCreatedResponse() {
        remove("createdResponse");
    }

    public void clearLastLiveCastSeq() {
        remove("lastLiveCastSeq");
    }

    public boolean isLiveCastEnabled() {
        return getValueOrDefault("liveCastEnabled", false);
    }

    public boolean isCleanViewGuide() {
        return getValueOrDefault("cleanViewGuide", false);
    }

    public Long getLastNoticeDialogShownTime() {
        // Returns 0 when the dialog has never been recorded.
        return getValueOrDefault("lastNoticeDialogShownTime", 0L);
    }

    public boolean isLiveCastPublisher() {
        Boolean isPublisher = (Boolean) getValue("liveCastPublisher");
        // Both an unset value and false give false. Use hasLiveCastPublisher to tell them apart.
        return isPublisher == null ? false : isPublisher;
    }

    public boolean hasLiveCastPublisher() {
        Boolean isPublisher = (Boolean) getValue("liveCastPublisher");
        return isPublisher != null;
    }

    public String getLastSelectedStickerId() {
        return (String) getValue("key_last_selected_sticker_id");
    }

    public boolean isPublishingInfoOpened() {
        // Defaults to true, so the info counts as opened until false is stored.
        return getValueOrDefault("publising_info_opened", true);
    }
}
