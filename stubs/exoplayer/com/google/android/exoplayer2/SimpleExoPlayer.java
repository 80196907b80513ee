// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays a MediaSource with a MediaPlayer and reports its state as ExoPlayer does: BUFFERING
 * while preparing, READY once prepared (playing while playWhenReady), ENDED at the end, IDLE
 * after stop or an error. Listeners are called on the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private VideoListener videoListener;
    private MediaPlayer mediaPlayer;
    private MediaSource mediaSource;
    private Surface surface;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private float volume = 1.0f;
    private long pendingSeekMs = -1;
    private int videoWidth;
    private int videoHeight;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** The MediaPlayer gives no decoder debug events or metadata, so these listeners hear nothing. */
    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void setMetadataOutput(MetadataRenderer.Output output) {
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Starts loading the media; a running media is dropped first. */
    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        this.mediaSource = mediaSource;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> onPrepared(player));
        player.setOnCompletionListener(mp -> {
            if (player == mediaPlayer) {
                setPlaybackState(STATE_ENDED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (player == mediaPlayer) {
                onError(new IOException("MediaPlayer error " + what + "/" + extra));
            }
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            if (videoListener != null) {
                // Rotation is always reported as 0 and the pixel aspect ratio as 1, while
                // ExoPlayer passes the values from the video's format.
                mainHandler.post(() -> videoListener.onVideoSizeChanged(width, height, 0, 1.0f));
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) {
                mainHandler.post(() -> videoListener.onRenderedFirstFrame());
            }
            return false;
        });
        try {
            player.setDataSource(context, mediaSource.getUri());
            player.setSurface(surface);
            player.setLooping(mediaSource.isLooping());
            player.setVolume(volume, volume);
            setPlaybackState(STATE_BUFFERING);
            notifyLoading(true);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    private void onPrepared(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        notifyLoading(false);
        long durationMs = player.getDuration();
        Timeline timeline = new Timeline(durationMs);
        for (EventListener listener : listeners) {
            mainHandler.post(() -> {
                // The manifest is always null and the track groups and selections are always empty
                // here, unlike ExoPlayer, which reports the source's manifest and tracks.
                listener.onTimelineChanged(timeline, null);
                listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
            });
        }
        if (pendingSeekMs >= 0) {
            player.seekTo((int) pendingSeekMs);
            pendingSeekMs = -1;
        }
        if (playWhenReady) {
            player.start();
        }
        setPlaybackState(STATE_READY);
    }

    private void onError(IOException error) {
        MediaSource source = mediaSource;
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
        if (source != null) {
            source.onLoadError(error);
        }
        // Every failure is wrapped as TYPE_SOURCE around an IOException, decoder failures
        // included, while ExoPlayer uses TYPE_RENDERER for renderer failures.
        ExoPlaybackException exception = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, error);
        for (EventListener listener : listeners) {
            mainHandler.post(() -> listener.onPlayerError(exception));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null && playbackState == STATE_READY) {
            mediaPlayer.seekTo((int) positionMs);
            for (EventListener listener : listeners) {
                mainHandler.post(listener::onPositionDiscontinuity);
            }
        } else {
            pendingSeekMs = positionMs;
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** Milliseconds; 0 until prepared or when unknown (a live stream). */
    public long getDuration() {
        // Where the duration is unknown, this stub returns 0, while ExoPlayer returns
        // C.TIME_UNSET.
        return mediaPlayer != null && playbackState >= STATE_READY ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && playbackState >= STATE_READY ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The video's size once known, else null. */
    public Format getVideoFormat() {
        return videoWidth > 0 && videoHeight > 0 ? new Format(videoWidth, videoHeight) : null;
    }

    public void stop() {
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        videoListener = null;
        playbackState = STATE_IDLE;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState != playbackState) {
            this.playbackState = playbackState;
            notifyState();
        }
    }

    private void notifyState() {
        boolean ready = playWhenReady;
        int state = playbackState;
        for (EventListener listener : listeners) {
            mainHandler.post(() -> listener.onPlayerStateChanged(ready, state));
        }
    }

    private void notifyLoading(boolean loading) {
        for (EventListener listener : listeners) {
            mainHandler.post(() -> listener.onLoadingChanged(loading));
        }
    }
}
