/*
 * Adapts ExoPlayer's event callbacks into an Observable of the playback state. Each state change
 * is pushed into a BehaviorSubject that observeState exposes, while the other callbacks are only
 * logged.
 */
package com.peldatia.snow.feature.livecast.profile;

import com.peldatia.nb.common.util.MLog;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class RxExoPlayerEventListener implements ExoPlayer.EventListener {

    /**
     * The subject starts at STATE_IDLE, so a subscriber gets IDLE immediately if the player has
     * not reported any state yet, and the latest state otherwise.
     */
    private BehaviorSubject<Integer> stateSubject = BehaviorSubject.create(ExoPlayer.STATE_IDLE);

    public Observable<Integer> observeState() {
        // asObservable hides the subject, so callers cannot push states into it themselves.
        return stateSubject.asObservable();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        MLog.logLevel1(timeline, manifest);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MLog.logLevel1(trackGroups, trackSelections);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        MLog.logLevel1(isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        MLog.logLevel1(playWhenReady, playbackState);
        // Only playbackState is forwarded; playWhenReady is logged but not passed on.
        stateSubject.onNext(playbackState);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Errors are printed and not sent to the subject, so observers of the state stream never
        // get onError from here.
        error.printStackTrace();
    }

    @Override
    public void onPositionDiscontinuity() {
        MLog.logLevel1();
    }
}
