/*
 * Builds the key-value maps used as API request parameters. Two builders flatten a MediaMetaData
 * into a media set or a sticker set, and a third adds device and app details into a map the caller
 * supplies. Several missing text values become the string "none", and strength values of -1 are
 * left out of the map.
 */
package com.peldatia.nb.common.network;

import android.os.Build;
import android.text.TextUtils;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.bdo.model.MediaMetaData;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.network.push.NotificationHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class SnowApiParams {

    /**
     * Returns a new HashMap on each call. Empty text ids fall back to "none", and the three
     * strength fields are included only when not -1.
     */
    public static Map<String, Object> buildMediaParams(MediaMetaData mediaMetaData) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("messageType", mediaMetaData.getMessageType());
        params.put("playTime", mediaMetaData.getPlayTime());
        params.put("audio", mediaMetaData.isAudio());
        params.put("infinite", mediaMetaData.isInfinite());
        params.put("animation", mediaMetaData.isAnimation());
        params.put("filterType", mediaMetaData.getFilterType());
        params.put("textType", mediaMetaData.getTextType());
        params.put("doodle", mediaMetaData.isDoodle());
        params.put("mosaic", mediaMetaData.isMosaic());
        params.put("gifMode", mediaMetaData.isGifMode());
        params.put("smallerFace", mediaMetaData.isSmallerFace());
        params.put("emojiIds", mediaMetaData.getEmojiIds());
        params.put("brushIds", mediaMetaData.getBrushIds());

        String postFilterType = mediaMetaData.getPostFilterType();
        // An empty postFilterType becomes "none", so the key always carries a string.
        if (StringUtils.isEmpty(postFilterType)) {
            postFilterType = "none";
        }
        params.put("postFilterType", postFilterType);

        // When the pack is the gallery skin pack, stickerId is filled with the pack id instead of
        // the sticker id; otherwise it is the sticker id.
        if (StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId().equals(mediaMetaData.getStickerPackId())) {
            String stickerId = mediaMetaData.getStickerPackId() == null ? "none" : mediaMetaData.getStickerPackId();
            params.put("stickerId", stickerId);

        } else {
            // Only null maps to "none" here, so an empty sticker id is sent as an empty string,
            // unlike the pack and texture ids below, which treat empty as "none".
            String stickerId = mediaMetaData.getStickerId() == null ? "none" : mediaMetaData.getStickerId();
            params.put("stickerId", stickerId);
        }

        String stickerPackId = TextUtils.isEmpty(mediaMetaData.getStickerPackId()) ? "none" : mediaMetaData.getStickerPackId();
        params.put("stickerPackId", stickerPackId);

        // The texture fields are filled from the bokeh getters.
        String textureId = TextUtils.isEmpty(mediaMetaData.getBokehId()) ? "none" : mediaMetaData.getBokehId();
        params.put("textureId", textureId);

        String texturePackId = TextUtils.isEmpty(mediaMetaData.getBokehPackId()) ? "none" : mediaMetaData.getBokehPackId();
        params.put("texturePackId", texturePackId);

        params.put("sourceType", mediaMetaData.getSourceType());
        params.put("sourceDatetime", mediaMetaData.getSourceDatetime() / 1000); //milli sec -> sec
        params.put("cameraRatio", mediaMetaData.getCameraRatio());

        int stickerStrength = mediaMetaData.getStickerStrength();
        // -1 means no value, so the key is omitted rather than set to -1, and readers of the map
        // see it as absent.
        if (stickerStrength != -1) {
            params.put("stickerStrength", stickerStrength);
        }

        int filterStrength = mediaMetaData.getFilterStrength();
        if (filterStrength != -1) {
            params.put("filterStrength", filterStrength);
        }

        int smoothingStrength = mediaMetaData.getSmoothingStrength();
        if (smoothingStrength != -1) {
            params.put("smoothingStrength", smoothingStrength);
        }

        params.put("front", mediaMetaData.isFront());
        return params;
    }

    /**
     * Unlike buildMediaParams, stickerId, stickerPackId and smoothingStrength go in unchanged, so
     * null ids and a smoothing value of -1 are kept. Only sticker and filter strength are dropped
     * at -1. This map also adds nightMode and cameraSpeed.
     */
    public static Map<String, Object> buildStickerParams(MediaMetaData mediaMetaData) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("messageType", mediaMetaData.getMessageType());
        params.put("playTime", mediaMetaData.getPlayTime());
        params.put("stickerId", mediaMetaData.getStickerId());
        params.put("stickerPackId", mediaMetaData.getStickerPackId());
        params.put("filterType", mediaMetaData.getFilterType());
        params.put("nightMode", mediaMetaData.isNightMode());
        params.put("gifMode", mediaMetaData.isGifMode());
        params.put("smallerFace", mediaMetaData.isSmallerFace());
        params.put("cameraRatio", mediaMetaData.getCameraRatio());
        params.put("front", mediaMetaData.isFront());
        params.put("cameraSpeed", mediaMetaData.getCameraSpeed());
        params.put("smoothingStrength", mediaMetaData.getSmoothingStrength());

        if (mediaMetaData.getStickerStrength() != -1) {
            params.put("stickerStrength", mediaMetaData.getStickerStrength());
        }
        if (mediaMetaData.getFilterStrength() != -1) {
            params.put("filterStrength", mediaMetaData.getFilterStrength());
        }

        return params;
    }

    /**
     * Mutates the given map in place and overwrites entries with the same keys, so params must be
     * non-null and mutable.
     */
    public static void addDeviceInfo(Map<String, Object> params) {
        // The push token is read only when notifications are enabled; otherwise an empty string is
        // put, so the key is always present.
        String pushToken = "";
        if (NotificationHelper.isNotificationEnabled()) {
            pushToken = MyInfoSharedPref.getPrefs().getPushToken();
        }
        params.put("pushToken", pushToken);

        params.put("timezone", TimeZone.getDefault().getID());
        params.put("appVersion", AppUtils.getVersionName());
        params.put("language", AppUtils.getLocale());
        params.put("regionCode", AppUtils.getCountryCode());
        params.put("resolutionType", ScreenUtil.getDensityBucket());
        // osType and appType are fixed constants for this client.
        params.put("osType", "a");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("device", Build.MODEL);
        params.put("appType", 1);
    }
}
