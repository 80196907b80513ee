/*
 * Each received-snap status carries the string and drawable resource ids that the chat row uses
 * for its label and icon.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import com.peldatia.snow.R;

public enum ReceiveSnapStatus {

    TAP_TO_VIEW(R.string.snap_status_tap, R.drawable.ic_media_play),
    REPLAY(R.string.snap_status_viewed, R.drawable.ic_reply),
    OPENED(R.string.snap_status_opened, R.drawable.ic_reply),
    /**
     * LOADING uses 0 as its drawable id, the value Android reserves for no resource; REPLAY and
     * OPENED share the same icon.
     */
    LOADING(R.string.snap_status_downloading, 0);

    int stringResId;
    int drawableResid;

    ReceiveSnapStatus(int stringResId, int drawableResid) {
        this.stringResId = stringResId;
        this.drawableResid = drawableResid;
    }

    public int getDrawableResid() {
        return drawableResid;
    }

    public int getStringResId() {
        return stringResId;
    }
}
