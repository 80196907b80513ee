/*
 * Each sent-snap status carries the string and drawable resource ids used to label and mark the
 * sender's chat row.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import com.peldatia.snow.R;

public enum SendSnapStatus {
    DELIVERED(R.string.delivered, R.drawable.snap_delivered_indicator),
    OPENED(R.string.snap_status_opened, R.drawable.ic_opened),
    REPLAY(R.string.viewed, R.drawable.snap_delivered_indicator),
    /**
     * SENDING uses 0, Android's no-resource id, for its drawable, and DELIVERED and REPLAY share
     * the same indicator.
     */
    SENDING(R.string.snap_status_uploading, 0),
    FAIL(R.string.failed, R.drawable.snap_fail_indicator);

    int stringResId;
    int drawableResId;

    SendSnapStatus(int stringResId, int drawableResId) {
        this.stringResId = stringResId;
        this.drawableResId = drawableResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getStringResId() {
        return stringResId;
    }

}
