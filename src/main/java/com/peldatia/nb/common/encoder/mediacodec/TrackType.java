/*
 * Names the two track kinds a muxer callback distinguishes.
 */
package com.peldatia.nb.common.encoder.mediacodec;

public enum TrackType {
    VIDEO, AUDIO
}
