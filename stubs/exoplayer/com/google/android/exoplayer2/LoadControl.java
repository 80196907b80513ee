// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2;

/** Decides how much media is buffered; the MediaPlayer buffers by itself here. */
public interface LoadControl {
}
