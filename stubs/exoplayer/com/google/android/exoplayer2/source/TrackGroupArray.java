// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2.source;

/** The tracks of the media; the MediaPlayer exposes none. */
public final class TrackGroupArray {
}
