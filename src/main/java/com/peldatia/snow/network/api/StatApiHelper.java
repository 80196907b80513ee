/*
 * Sends usage statistics as posts whose answers are ignored. Each public method builds a parameter
 * map, either from SnowApiParams media parameters plus one extra entry or through params, and
 * hands it to send. send posts asynchronously and only logs a failure. Callers get nothing back.
 */
package com.peldatia.snow.network.api;

import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SnowApiParams;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.model.MediaMetaData;
import com.peldatia.snow.bdo.model.SendingPrepareItem;

import java.util.List;
import java.util.Map;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** Usage statistics. Sent in the background; a failure is only logged. */
public class StatApiHelper {
    private static final String TAG = StatApiHelper.class.getSimpleName();

    public static void sendMediaStat(MediaMetaData mediaMetaData) {
        send("stat/media", SnowApiParams.buildMediaParams(mediaMetaData));
    }

    /**
     * The map from buildMediaParams is changed in place, so it must be mutable. saveFrom goes out
     * as the enum constant name, for example MESSAGE.
     */
    public static void sendSaveStat(SendingPrepareItem item, MessageApiHelper.SaveFrom saveFrom) {
        Map<String, Object> params = SnowApiParams.buildMediaParams(item);
        params.put("saveFrom", saveFrom.name());
        send("stat/save", params);
    }

    public static void sendShareStat(SendingPrepareItem item, SnsShare.SnsAppType appType) {
        Map<String, Object> params = SnowApiParams.buildMediaParams(item);
        params.put("appType", appType.name());
        send("stat/share", params);
    }

    public static void sendStickerStat(List<String> stickerIds) {
        send("stat/sticker/download", params("stickerIds", stickerIds));
    }

    public static void sendStickerUsingTime(String stickerId, long secs) {
        send("stat/sticker/use", params("stickerId", stickerId, "secs", secs));
    }

    public static void logBannerClick(int bannerSeq) {
        send("stat/banner/click", params("bannerSeq", bannerSeq));
    }

    /**
     * Delegates to logBannerClick, so both names post the same stat/banner/click request.
     */
    public static void sendBannerClick(int bannerSeq) {
        logBannerClick(bannerSeq);
    }

    /**
     * Package-private so that MessageApiHelper and StoryApiHelper post their save stats through
     * this same path. The success body is dropped unread.
     */
    static void send(String resource, Map<String, Object> params) {
        client().postAsync(resource, params, BaseObject.class, new SimpleListener<BaseObject>() {
            @Override
            public void onSuccess(BaseObject result) {
            }

            @Override
            public void onError(Throwable error) {
                // The log line carries the resource and then the error, for example "stat/save "
                // followed by the error's text, so the failing endpoint shows in the log.
                NLog.error(TAG, resource + " " + error);
            }
        });
    }
}
