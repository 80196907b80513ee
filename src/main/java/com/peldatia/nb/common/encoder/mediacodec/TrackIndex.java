/*
 * Mutable holder for a muxer track number, starting at 0.
 */
package com.peldatia.nb.common.encoder.mediacodec;

public class TrackIndex {
    private int index = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
