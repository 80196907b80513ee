/*
 * Lists the selectable playback qualities, each with a numeric type, a label string resource, a
 * maximum bitrate and a quality tag. valueOf(int) looks up by type; getDescription resolves the
 * label through the application context.
 */
package com.peldatia.snow.feature.livecast.constants;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;

public enum LiveCastStreamQuality {
    // TYPE, DESCRIPTION, MAX_BITRATE, QUALITY
    DEFAULT_AUTO(0, R.string.livecast_textset_default_auto, 2_000_000, "ABR"),
    HIGH_QUALITY(1, R.string.livecast_textset_hd, 2_000_000, "720P"),
    NORMAL_QUALITY(2, R.string.livecast_textset_normal, 1_200_000, "360P"),
    LOW_QUALITY(3, R.string.livecast_textset_low, 800_000, "180P"),
    AUDIO(4, 0, 0_000_000, "96K"),
    ;

    private final int mDescriptionResId;
    private final int mMaxBitrate;
    private final String mQuality;
    private final int mType;

    LiveCastStreamQuality(int type, int descriptionResId, int maxBitrate, String quality) {
        this.mType = type;
        this.mDescriptionResId = descriptionResId;
        this.mMaxBitrate = maxBitrate;
        this.mQuality = quality;
    }

    /**
     * Overloads the generated valueOf(String) with a lookup by type; unknown types such as 9 fall
     * back to DEFAULT_AUTO.
     */
    public static LiveCastStreamQuality valueOf(int type) {
        for (LiveCastStreamQuality quality : LiveCastStreamQuality.values()) {
            if (quality.getType() == type) {
                return quality;
            }
        }

        return DEFAULT_AUTO;
    }

    public String getDescription() {
        // The label is loaded at call time rather than stored, so the application context must be
        // available whenever this runs.
        return NbApplication.getAppContext().getResources().getString(mDescriptionResId);
    }

    public int getMaxBitrate() {
        return mMaxBitrate;
    }

    public String getQuality() {
        return mQuality;
    }

    public int getType() {
        return mType;
    }
}
