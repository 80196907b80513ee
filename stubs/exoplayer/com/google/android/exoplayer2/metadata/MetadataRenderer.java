// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2.metadata;

/** Timed metadata of a stream; the MediaPlayer reports none. */
public final class MetadataRenderer {

    public interface Output {
    }
}
