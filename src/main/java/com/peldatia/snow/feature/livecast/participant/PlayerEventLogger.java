/*
 * Receives player, track and stream-loading events from the live cast player, logging each through
 * NLog under the class's tag. Only load errors go further: onLoadError logs and then forwards the
 * exception to the listener set through setListener, if one is set. Player errors are logged but
 * not forwarded.
 */
package com.peldatia.snow.feature.livecast.participant;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.peldatia.nb.common.util.logger.NLog;

import java.io.IOException;

/**
 * Logs what the live cast player reports, and passes load errors of the stream on to the
 * listener (the player manager).
 */
public class PlayerEventLogger implements ExoPlayer.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataRenderer.Output, ExtractorMediaSource.EventListener {
    /**
     * Tags every log line with the simple class name.
     */
    private static final String TAG = PlayerEventLogger.class.getSimpleName();

    /**
     * Used only inside the tracksChanged log text, so the message shows which selector produced
     * the tracks.
     */
    private final DefaultTrackSelector trackSelector;
    /**
     * May stay null; until setListener is called, load errors are only logged.
     */
    private ExtractorMediaSource.EventListener listener;

    public PlayerEventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    /**
     * Can be called at any time; the listener in place when onLoadError runs is the one that gets
     * the error.
     */
    public void setListener(ExtractorMediaSource.EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        NLog.debug(TAG, "timelineChanged " + manifest);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // The track selections are written as their string forms; the track groups argument is not
        // logged.
        NLog.debug(TAG, "tracksChanged by " + trackSelector + ": " + trackSelections);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        NLog.debug(TAG, "loading " + isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playbackState is logged as the raw int the player passes, without being mapped to a
        // name.
        NLog.debug(TAG, "state " + playbackState + " playWhenReady " + playWhenReady);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only logged: a playback error does not reach the listener, unlike a load error.
        NLog.error(TAG, "playerError", error);
    }

    @Override
    public void onPositionDiscontinuity() {
        NLog.debug(TAG, "positionDiscontinuity");
    }

    @Override
    public void onLoadError(IOException error) {
        NLog.error(TAG, "loadError", error);
        // The null check keeps a load error before setListener from throwing; the error is still
        // logged above.
        if (listener != null) {
            listener.onLoadError(error);
        }
    }
}
