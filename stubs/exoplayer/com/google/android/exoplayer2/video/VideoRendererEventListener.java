// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2.video;

/** Video decoder debug events; the MediaPlayer reports none. */
public interface VideoRendererEventListener {
}
