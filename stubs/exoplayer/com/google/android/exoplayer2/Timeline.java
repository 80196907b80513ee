// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2;

/** What the prepared media spans: empty when its duration is unknown, as for a live stream. */
public final class Timeline {
    private final long durationMs;

    Timeline(long durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isEmpty() {
        return durationMs <= 0;
    }
}
