/*
 * Plays a video file with MediaPlayer into a Surface wrapped around a TextureView SurfaceTexture,
 * and can measure itself to the video's aspect ratio. play needs that Surface: when it is called
 * before the Surface exists, the request is stored and replayed from onSurfaceTextureAvailable.
 * Destroying the texture stops and releases the player. Each updated frame calls requestRender on
 * the GL view this class extends, and a VideoListener hears about preparation, the end of
 * non-looping playback and errors.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.peldatia.nb.common.util.AppUtils;

import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class GLSnowVideoView extends SnowGLSurfaceView implements TextureView.SurfaceTextureListener {

    private final float[] transformMatrix = new float[16];
    private PlayInfo playInfo = null;

    private MediaPlayer mediaPlayer;

    private Surface surface;
    private SurfaceTexture surfaceTexture;

    /**
     * 영상의 height / width 비율. 0 보다 작으면 아직 정해지지 않은 것이다.
     */
    private float videoRatio = -1;
    private VideoListener videoListener;

    /**
     * Last sound setting applied to a player; the prepared callback applies it again.
     */
    private AtomicBoolean soundEnabled = new AtomicBoolean(true);
    private VideoViewThread videoThread = new VideoViewThread();
    private AtomicBoolean frameAvailable = new AtomicBoolean(false);
    private int pendingSeek = 0;

    public GLSnowVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    private void clearBlack() {
        Log.e("videodev", "# SnowVideoView.clearBlack # ");
    }

    /**
     * Releases the player first, then reports completion; the completion listener uses this for
     * non-looping playback.
     */
    public void releaseAndNotifyCompleted() {
        releaseRendererAndWait();

        if (this.videoListener != null) {
            videoListener.onCompleted();
        }
    }

    /**
     * Any existing player is released first, so each call starts playback from the beginning.
     */
    public void play(Uri uri, final boolean loop, boolean resizeToVideo) {
        Log.e("videodev", "# SnowVideoView.play # 1 : " + uri.getPath());

        if (mediaPlayer != null) {
            releaseRendererAndWait();
        }
        Log.e("videodev", "# SnowVideoView.play # 2 : " + loop);

        // surface 가 아직 없으면 재생 정보를 보관했다가 surface 가 생길 때 재생한다
        if (surface == null) {
            // Only the latest deferred request is kept; a later call made before the surface
            // appears replaces it.
            playInfo = new PlayInfo(uri, loop, resizeToVideo);
            return;
        } else {
            playInfo = null;
        }

        setEnableSound(true);

        try {
            mediaPlayer = new MediaPlayer();
            // Opens the file by path and passes its descriptor to the player; the stream is closed
            // right afterwards, even if setDataSource throws.
            FileInputStream inputStream = new FileInputStream(uri.getPath());
            try {
                mediaPlayer.setDataSource(inputStream.getFD());
            } finally {
                inputStream.close();
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setLooping(loop);

            Log.e("videodev", "# SnowVideoView.play # 3");

            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (videoListener != null) {
                        videoListener.onPrepared();
                    }
                    setEnableSound(soundEnabled.get());
                }
            });

            // A looping player never completes, so only single-pass playback releases itself at
            // the end.
            if (!loop) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releaseAndNotifyCompleted();
                    }
                });
            }

            Log.e("videodev", "# SnowVideoView.play # 4");

            // prepare blocks the calling thread until the file is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();

            Log.e("videodev", "# SnowVideoView.play # 5");

            if (resizeToVideo) {
                // A 1920x1080 landscape video gives 1080 / 1920 = 0.5625.
                videoRatio = (float) mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth();
                requestLayout();
            }

        } catch (Exception e) {
            // Any failure during setup releases the partly built player and reports onError
            // instead of throwing.
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (this.videoListener != null) {
                this.videoListener.onError();
            }
        }
    }

    /**
     * Stops, resets and releases the player and clears the reference, so the getters return 0
     * afterwards; on API 17 and up it then calls clearBlack, which only logs.
     */
    public void releaseRendererAndWait() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (AppUtils.isAtLeastApi17()) {
            clearBlack();
        }
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getSeekPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    public float getVideoRatio() {
        return videoRatio;
    }

    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 영상의 비율이 정해지지 않았으면 기본 measure 를 사용한다
        if (videoRatio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The result covers the given area and can exceed it on one side. Given 1080x1080 (ratio
        // 1.0), a video ratio of 0.5625 gives width 1080 / 0.5625 = 1920 and height 1080, while a
        // ratio of 1.78 gives width 1080 and height about 1922.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // 주어진 영역의 height / width 비율
        float givenRatio = (float) height / width;

        // 영상이 더 길면 width 를 기준으로 height 를 늘린다
        if (videoRatio > givenRatio) {
            setMeasuredDimension(width, (int) (videoRatio * width));
            // 영상이 더 넓으면 height 를 기준으로 width 를 늘린다
        } else if (videoRatio < givenRatio) {
            setMeasuredDimension((int) (height / videoRatio), height);
            // 비율이 같으면 주어진 크기를 그대로 쓴다
        } else {
            setMeasuredDimension(width, height);
        }

    }

    /**
     * Wraps the new texture in a Surface and starts any playback requested before it existed.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);

        Log.e("videodev", "# SnowVideoView.onSurfaceTextureAvailable # " + frameAvailable.get() + ", " + videoThread.isAlive() + ", " + width + ", " + height);

        if (playInfo != null) {
            play(playInfo.uri, playInfo.looping, playInfo.resizeToVideo);
        }
    }

    /**
     * Stops and releases the player before releasing the Surface it draws into; returning true
     * lets TextureView release the texture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseRendererAndWait();
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;

        Log.e("videodev", "# SnowVideoView.onSurfaceTextureDestroyed # " + frameAvailable.get() + ", " + videoThread.isAlive());

        return true;
    }

    /**
     * Stores a new Surface for the resized texture, which the next play call passes to its player.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
    }

    /**
     * Each new video frame requests a redraw of the GL view.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Log.e("videodev", "# SnowVideoView.onSurfaceTextureUpdated # ");

        requestRender();
    }

    /**
     * Without a player this does nothing, and the stored flag is left unchanged too.
     */
    public void setEnableSound(boolean soundEnabled) {
        if (mediaPlayer != null) {
            this.soundEnabled.set(soundEnabled);
            if (soundEnabled) {
                mediaPlayer.setVolume(1f, 1f);
            } else {
                mediaPlayer.setVolume(0f, 0f);
            }
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Arguments of a play call that waits until a surface exists.
     */
    private class PlayInfo {
        Uri uri;
        boolean looping;
        boolean resizeToVideo;

        PlayInfo(Uri uri, boolean looping, boolean resizeToVideo) {
            this.uri = uri;
            this.looping = looping;
            this.resizeToVideo = resizeToVideo;
        }
    }

    public interface VideoListener {
        public void onCompleted();

        public void onError();

        public void onPrepared();
    }

    public class VideoViewThread extends HandlerThread {
        private Handler handler;

        public VideoViewThread() {
            super(VideoViewThread.class.getName());
        }

        @Override
        public void start() {
            // The handler is created under the thread's lock right after start; getLooper waits
            // until the new thread has prepared its looper, so the handler gets a live looper.
            synchronized (this) {
                super.start();
                handler = new Handler(getLooper());
            }
        }
    }
}
