// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure: of the source (loading), of a renderer (decoding) or unexpected. */
public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public IOException getSourceException() {
        return (IOException) getCause();
    }

    public Exception getRendererException() {
        return (Exception) getCause();
    }

    public RuntimeException getUnexpectedException() {
        return (RuntimeException) getCause();
    }
}
