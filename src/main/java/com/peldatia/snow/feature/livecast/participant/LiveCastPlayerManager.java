/*
 * Owns one ExoPlayer for an HLS live cast and keeps it playing by replaying the view model's URL
 * after errors, stalls, end of stream and Wi-Fi loss. createPlayer must run before any play
 * attempt, and releasePlayer tears everything down. Player and media source callbacks feed
 * scheduleRetry and onPlayerStateChanged, which coordinate through atomic flags. playing blocks a
 * second prepare until the player reports buffering or ready, reloading marks a retry in progress,
 * and retryEnabled can switch retries off. 404 errors go to an OnErrorListener, and played URLs
 * and state changes go to an OnEventListener.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.MLog;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;

public class LiveCastPlayerManager implements ExoPlayer.EventListener, ExtractorMediaSource.EventListener {

	static final String TAG = LiveCastPlayerManager.class.getSimpleName();

	/**
	 * Supplies the URLs to play, the current quality, and whether any URL exists.
	 */
	LiveCastInfoViewModel viewModel;

	private OnErrorListener errorListener;
	private OnEventListener eventListener;

	private SimpleExoPlayer player;
	private DefaultTrackSelector trackSelector;
	private PlayerEventLogger eventLogger;
	/**
	 * Starts at 0, which matches no ExoPlayer state, so the first state event is never filtered as
	 * a duplicate.
	 */
	private int playerState = 0;
	/**
	 * Set on the first loading event and cleared only on release. While it is set, repeated state
	 * events are dropped.
	 */
	private AtomicBoolean loading = new AtomicBoolean(false);
	/**
	 * True from a play() call until the player reaches buffering or ready, so repeated triggers
	 * don't prepare the source again.
	 */
	AtomicBoolean playing = new AtomicBoolean(false);
	/**
	 * True from a scheduled retry until the player buffers, becomes ready, or the 30 s fallback
	 * fires. This stops retries from stacking.
	 */
	AtomicBoolean reloading = new AtomicBoolean(false);
	private AtomicBoolean retryEnabled = new AtomicBoolean(true);

	private Subscription pollSubscription;
	private Subscription retrySubscription;

	public LiveCastPlayerManager(LiveCastInfoViewModel viewModel) {
		this.viewModel = viewModel;
	}

	/**
	 * Null before createPlayer and after releasePlayer.
	 */
	public SimpleExoPlayer getPlayer() {
		return player;
	}

	/**
	 * Bound to the looper of the thread that builds the manager. Timer and poll callbacks are
	 * posted here so play() runs on that thread, and the same handler is given to the HLS source.
	 */
	private final Handler handler = new Handler();

	/**
	 * Skips silently when no player exists, the URL is empty, or an earlier play is still pending.
	 * Otherwise it marks playing and prepares a new HLS source, replacing whatever was loaded. The
	 * event listener hears the URL even if no source could be built.
	 */
	private void play(String url) {
		if (player == null || TextUtils.isEmpty(url) || playing.getAndSet(true)) {
			return;
		}

		NLog.debug(TAG, "play() - url: " + url);

		Uri uri = Uri.parse(url);

		HlsMediaSource hlsMediaSource = PlayerUtil.createHlsMediaSource(uri, handler, eventLogger);
		if (hlsMediaSource != null) {
			player.prepare(hlsMediaSource);
		}

		if (eventListener != null) {
			eventListener.onPlayUrl(url);
		}
	}

    public void setErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }

	/**
	 * Detects a 404 only from the exception text. A null or empty message, or any other status,
	 * reports nothing.
	 */
	private void handleSourceError(IOException e) {
		String message = e.getMessage();
		if (!TextUtils.isEmpty(message) && message.contains("404")) {
			if (errorListener != null) {
				errorListener.onErrorCode(404);
			}
		}
	}

	/**
	 * Only one retry runs at a time. The first caller sets reloading, replays at once and arms the
	 * 30 s fallback. Later errors are ignored until a buffering or ready state, or the fallback,
	 * clears the flag.
	 */
	private void scheduleRetry() {
		if (retryEnabled.get() && !reloading.getAndSet(true)) {
			playIfAvailable();
			startRetryTimer();
		}
	}

	@Override
	public void onPlayerError(ExoPlaybackException e) {
		// The retry is scheduled before the cause is inspected, so every error type leads to a
		// replay attempt. Only source errors can reach the 404 listener.
		scheduleRetry();

		if (e.type == ExoPlaybackException.TYPE_SOURCE) {
			try {
				IOException cause = e.getSourceException();
				handleSourceError(cause);

				NLog.error(TAG, "onPlayerError(TYPE_SOURCE): " + cause.getMessage());
			} catch (Exception ex) {
				NLog.error(TAG, ex.getMessage(), ex);
			}
		} else if (e.type == ExoPlaybackException.TYPE_UNEXPECTED) {
			RuntimeException cause = e.getUnexpectedException();
			NLog.error(TAG, "onPlayerError(TYPE_UNEXPECTED): " + cause.getMessage());
		} else if (e.type == ExoPlaybackException.TYPE_RENDERER) {
			try {
				Exception cause = e.getRendererException();
				NLog.error(TAG, "onPlayerError(TYPE_RENDERER): " + cause.getMessage());
			} catch (Exception ex) {
				NLog.error(TAG, ex.getMessage(), ex);
			}
		}
	}

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest) {

		NLog.debug(TAG, "onTimelineChanged()");

		// Diagnostic only: an empty timeline, or a playlist with fewer than three segments, is
		// logged and playback is left unchanged.
		if (timeline.isEmpty()) {
			NLog.error(TAG, "onTimelineChanged(): timeline is empty");
		}

		if (manifest instanceof HlsMediaPlaylist) {
			HlsMediaPlaylist playlist = (HlsMediaPlaylist) manifest;

			List<HlsMediaPlaylist.Segment> segments = playlist.segments;

			NLog.debugFormat(TAG, "onTimelineChanged(): segments size %d", segments.size());

			if (segments.size() < 3) {
				NLog.error(TAG, "onTimelineChanged(): buffer count less than 3");
			}

			for (HlsMediaPlaylist.Segment segment : segments) {
				NLog.debugFormat(TAG, "Segment url: %s", segment.url);
				NLog.debugFormat(TAG, "Segment relativeStartTimeUs: %s", segment.relativeStartTimeUs);
				NLog.debugFormat(TAG, "Segment durationUs: %s", segment.durationUs);
			}
		}
	}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		MLog.logLevel1(trackGroups, trackSelections);
	}

	@Override
	public void onLoadError(IOException e) {
		NLog.error(TAG, "onLoadError() : " + e.getMessage(), e);

		// Load failures from the media source get the same 404 check and retry as player errors.
		handleSourceError(e);
		scheduleRetry();
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		NLog.debugFormat(TAG, "onLoadingChanged(): %s", String.valueOf(isLoading));

		// Never cleared here, so once loading has started the duplicate-state filter stays on
		// until release.
		if (isLoading) {
			loading.set(true);
		}
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

		NLog.debug(TAG, "onPlayerStateChanged() : " +  playbackState + ", " + playerState + ", " + loading.get());

		// Any state event shows the player is alive, so the 30 s fallback is dropped. A retry
		// stays marked until buffering or ready.
		cancelRetryTimer();

		// 로딩 중이고 상태가 변하지 않았다면 동일한 listener event이므로 무시함
		if (loading.get() && playerState == playbackState) {
			return;
		}

		playerState = playbackState;

		if (eventListener != null) {
			eventListener.onStateChanged(playWhenReady, playbackState);
		}

		// Example: with reloading set, an IDLE event clears playing and calls play(), which
		// prepares the source again. A later BUFFERING or READY clears both flags, so the next
		// error can schedule a new retry.
		switch (playbackState) {
			case ExoPlayer.STATE_BUFFERING:
				playing.set(false);
				reloading.set(false);
				break;
			case ExoPlayer.STATE_READY:
				playing.set(false);
				reloading.set(false);
				break;
			case ExoPlayer.STATE_IDLE:
				if (reloading.get()) {
					playing.set(false);
					playIfAvailable();
				}
				break;
			default:
				// Reached for STATE_ENDED, so a finished stream is prepared again from the current
				// URL.
				playIfAvailable();
				break;
		}
	}

	@Override
	public void onPositionDiscontinuity() {
	}

	/**
	 * Fallback if no state event arrives within 30 s: both flags are forced clear and playback is
	 * retried on the handler's thread.
	 */
	private void startRetryTimer() {
		// Cancelling first keeps only one timer armed.
		cancelRetryTimer();

		retrySubscription = Observable.interval(30_000, TimeUnit.MILLISECONDS).take(1)
				.subscribe(aLong -> handler.post(() -> {
					playing.set(false);
					reloading.set(false);
					playIfAvailable();
				}), throwable -> {
					NLog.error(TAG, throwable.getMessage(), throwable);
				});
	}

	private void cancelRetryTimer() {
		if (retrySubscription != null && !retrySubscription.isUnsubscribed()) {
			retrySubscription.unsubscribe();
			retrySubscription = null;
		}
	}

	/**
	 * Disabling only stops scheduleRetry from starting new retries; an armed timer still fires.
	 * Re-enabling from disabled replays at once, and enabling while already enabled does nothing.
	 */
	public void setRetryEnabled(boolean enabled) {
		if (!enabled) {
			retryEnabled.set(false);
		} else {
			if (!retryEnabled.getAndSet(true)) {
				playIfAvailable();
			}
		}
	}

	public boolean isLoading() {
		return loading.get();
	}

	/**
	 * Returns false and changes nothing if a player already exists. setPlayWhenReady makes
	 * playback start as soon as a source is prepared. Both flags are cleared so the first play()
	 * goes through.
	 */
	public boolean createPlayer() {
		if (player != null) {
			return false;
		}

		// Caps the initial bitrate at twice the HIGH_QUALITY maximum and uses 75% of the estimated
		// bandwidth for track choice. The integer arguments are millisecond durations that govern
		// quality switches.
		AdaptiveVideoTrackSelection.Factory factory = new AdaptiveVideoTrackSelection.Factory(PlayerUtil.BANDWIDTH_METER,
				LiveCastStreamQuality.HIGH_QUALITY.getMaxBitrate() * 2, 1000, 1000 * 4, 1000 * 4, 0.75f);

		DefaultLoadControl loadControl = new DefaultLoadControl();

		trackSelector = new DefaultTrackSelector(factory);

		eventLogger = new PlayerEventLogger(trackSelector);

		eventLogger.setListener(this);

		// extension renderer mode 1
		player = ExoPlayerFactory
				.newSimpleInstance(NbApplication.getAppContext(), trackSelector, loadControl, null, 1);

		player.addListener(this);
		// The logger receives player, audio, video and metadata events alongside this manager.
		player.addListener((ExoPlayer.EventListener) eventLogger);
		player.setAudioDebugListener((AudioRendererEventListener) eventLogger);
		player.setVideoDebugListener((VideoRendererEventListener) eventLogger);
		player.setMetadataOutput((MetadataRenderer.Output) eventLogger);

		player.setPlayWhenReady(true);

		playing.set(false);
		reloading.set(false);

		return true;
	}

	/**
	 * playing and reloading are not reset here; createPlayer resets them. Cancelling polling and
	 * the timer stops them from posting play attempts later.
	 */
	public void releasePlayer() {
		if (player != null) {
			player.release();

			player = null;
			trackSelector = null;
			eventLogger = null;
			loading.set(false);

			cancelPolling();
			cancelRetryTimer();
		}
	}

	public boolean isReloading() {
		return reloading.get();
	}

	public int getPlayerState() {
		return playerState;
	}

    /**
     * Audio-only streams need no watch. Otherwise Wi-Fi is checked at once and then every 5 s, and
     * the first check without Wi-Fi requests the audio URL and stops polling. Example: connected
     * at 0 s and 5 s, dropped by 10 s, so the 10 s check switches to audio.
     */
    public void startPolling() {
        if (viewModel.getQuality() != LiveCastStreamQuality.AUDIO) {
            pollSubscription = Observable.interval(5_000, TimeUnit.MILLISECONDS).startWith(0L)
                .subscribe(index -> handler.post(() -> {
                    if (!NbApplication.isWifiConnected()) {
                        play(viewModel.getAudioUrl());
                        cancelPolling();
                    }
                }), throwable -> NLog.error(TAG, throwable.getMessage(), throwable));
        }
    }

    final void cancelPolling() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    /**
     * Ends the Wi-Fi watch and requests the view model's current play URL.
     */
    public void resetPlayback() {
        cancelPolling();
        playIfAvailable();
    }

	public void playIfAvailable() {
		if (!viewModel.hasNoUrls()) {
			play(viewModel.getPlayUrl());
		}
	}

	/**
	 * This class only ever sends code 404.
	 */
	public interface OnErrorListener {
	    void onErrorCode(int code);
    }

    /**
     * onStateChanged receives playWhenReady, not actual playback, as its first argument. It is
     * called only for state events that pass the duplicate filter.
     */
    public interface OnEventListener {
        void onPlayUrl(String url);
        void onStateChanged(boolean playing, int state);
    }
}
