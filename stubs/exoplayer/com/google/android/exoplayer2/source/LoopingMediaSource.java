// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

/** Plays the wrapped media over and over. */
public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public Uri getUri() {
        return childSource.getUri();
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    @Override
    public void onLoadError(IOException error) {
        childSource.onLoadError(error);
    }
}
