// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Creates players. Track selection, load control, DRM and extension renderers are not used by the MediaPlayer. */
public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl,
                                                    DrmSessionManager drmSessionManager, int extensionRendererMode) {
        return new SimpleExoPlayer(context);
    }
}
