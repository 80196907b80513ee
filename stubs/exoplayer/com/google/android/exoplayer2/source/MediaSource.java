// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** Media to play. The stand-in player reads where the media is and whether it repeats. */
public interface MediaSource {
    Uri getUri();

    boolean isLooping();

    /** Told when loading the media failed. */
    void onLoadError(java.io.IOException error);
}
