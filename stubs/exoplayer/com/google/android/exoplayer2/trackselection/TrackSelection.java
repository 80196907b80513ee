// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2.trackselection;

/** Picks the track to play; the MediaPlayer picks by itself. */
public interface TrackSelection {

    interface Factory {
    }
}
