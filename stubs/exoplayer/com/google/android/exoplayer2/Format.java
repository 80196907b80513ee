// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2;

/** The format of the video being played: its size in pixels. */
public final class Format {
    public final int width;
    public final int height;

    Format(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
