/*
 * Wraps a MediaPlayer that plays one local video file to a caller-supplied Surface and reports its
 * lifecycle through Callback. load resets state and prepares the file asynchronously. play either
 * starts at once or, before preparation finishes, records a pending request that the prepared
 * listener carries out. Starting posts a bus event so that other players can pause. Pause and
 * completion rewind the player, release tears it down, and each reports onStopped when playback
 * actually stops.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.object.event.TinyVideoPlayerStopEvent;

public class TinyVideoPlayer {

    private static final String tag = TinyVideoPlayer.class.getName();

    /**
     * Every call site checks for a null callback before notifying it.
     */
    public interface Callback {
        void onPrepared();

        void onError(Exception e);

        void onStarted();

        void onStopped();
    }

    /**
     * prepared becomes true only in the prepared listener and false on load or release;
     * playPending remembers a play call made before that point.
     */
    boolean prepared = false;
    MediaPlayer mediaPlayer;
    boolean playPending = false;
    Callback callback;
    private String videoPath = null;

    public static TinyVideoPlayer create(String videoPath, Callback callback) {
        TinyVideoPlayer player = new TinyVideoPlayer();
        player.load(videoPath, callback);
        return player;
    }

    /**
     * The path is stored first so getVideoPath reflects the request. It returns early once release
     * has nulled the player. reset returns the player to the idle state so a new data source can
     * be set. A missing file or a failing setDataSource clears videoPath and reports onError, and
     * prepared stays false.
     */
    private void prepare(String videoPath) {
        this.videoPath = videoPath;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.reset();
        try {
            if (!FileUtils.fileExists(this.videoPath)) {
                throw new IllegalArgumentException("video file not exist.");
            }
            mediaPlayer.setDataSource(this.videoPath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            this.videoPath = null;
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Ignored after release or for a null surface, so any earlier surface stays attached.
     */
    public void setSurface(Surface surface) {
        if (mediaPlayer != null && surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public boolean isPrepared() {
        return this.prepared;
    }

    /**
     * Does nothing while already playing or after release. Before preparation it only sets
     * playPending, and onPrepared calls back here once the player is ready.
     */
    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            if (isPrepared()) {
                mediaPlayer.start();

                if (callback != null) {
                    callback.onStarted();
                }

                // 다른 동영상을 재생 중인 플레이어를 정지시킵니다.
                BusProvider.getInstance().postEvent(TinyVideoPlayerStopEvent.builder().videoPath(videoPath).build());
            } else {
                this.playPending = true;
            }
        }
    }

    /**
     * Can be called again for a new file: the flags reset and the callback is replaced. The
     * MediaPlayer and its listeners are created only the first time, and the listeners read the
     * current callback field.
     */
    public void load(String videoPath, Callback callback) {
        this.playPending = false;
        this.prepared = false;
        this.callback = callback;
        this.videoPath = videoPath;

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setScreenOnWhilePlaying(false);
            mediaPlayer.setLooping(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;

                    if (TinyVideoPlayer.this.callback != null) {
                        TinyVideoPlayer.this.callback.onPrepared();
                    }

                    if (playPending) {
                        play();
                    }
                }
            });
            // Looping is off, so completion rewinds to the start and reports onStopped, leaving
            // the player ready to play again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playPending = false;
                    mediaPlayer.seekTo(0);

                    if (TinyVideoPlayer.this.callback != null) {
                        TinyVideoPlayer.this.callback.onStopped();
                    }
                }
            });
        }

        prepare(videoPath);

    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Rewinds after pausing so the next play starts from the beginning; onStopped fires only if it
     * was actually playing.
     */
    public void pause() {
        this.playPending = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);

            if (callback != null) {
                callback.onStopped();
            }
        }
    }

    /**
     * After this call only load brings playback back, by creating a new MediaPlayer. Failures are
     * logged and reported, and the field is nulled either way.
     */
    public void release() {
        this.playPending = false;

        if (mediaPlayer != null) {
            try {
                this.prepared = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();

                    if (callback != null) {
                        callback.onStopped();
                    }
                }
                mediaPlayer.release();
            } catch (Exception e) {
                NLog.warn(tag, "MediaPlayer release error. : "+e.getMessage(), e);
                if (callback != null) {
                    callback.onError(e);
                }
            } finally {
                mediaPlayer = null;
            }
        }

    }
}
