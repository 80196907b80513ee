// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2.extractor;

/** Container formats to read; the MediaPlayer reads the ones Android supports. */
public interface ExtractorsFactory {
}
