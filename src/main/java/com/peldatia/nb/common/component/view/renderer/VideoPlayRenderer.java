/*
 * Plays a video asset or file through MediaPlayer into an external texture and draws it on the GL
 * surface. onSurfaceCreated builds the texture, the SurfaceTexture and the Surface. A play request
 * made before then is kept in pendingPlayInfo and replayed once the Surface exists. Each decoded
 * frame requests a render, and onDrawFrame latches it, draws it through the input drawer and then
 * the output drawer, and lets an optional track renderer draw after. An optional preview bitmap is
 * drawn once first, and the view ratio comes from that bitmap or, failing that, from the decoded
 * video size.
 */
package com.peldatia.nb.common.component.view.renderer;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES20;
import android.view.Surface;

import com.peldatia.nb.common.opengl.texture.InputTextureDrawer;
import com.peldatia.nb.common.opengl.texture.OutputTextureDrawer;
import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.util.logger.NLog;
import com.snowcorp.snow.camera.decoration.tracker.TrackRenderer;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lombok.ToString;

public class VideoPlayRenderer extends AbsSnowGlTextureRenderer {
    private static final String TAG = VideoPlayRenderer.class.getSimpleName();
    /**
     * Name of the external texture that the SurfaceTexture writes into. -1 means no texture
     * exists, and the field is checked before the texture is deleted when the surface is created
     * again.
     */
    private int textureId = -1;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private InputTextureDrawer inputDrawer;
    private OutputTextureDrawer outputDrawer;
    private final float[] transformMatrix = new float[16];
    /**
     * Play request saved while no Surface exists. onSurfaceCreated replays it, and the replay sets
     * this field back to null.
     */
    private PlayInfo pendingPlayInfo;
    MediaPlayer mediaPlayer;
    VideoListener listener;
    /**
     * Desired sound state, applied to the player once it is prepared. Each play call that starts
     * playback resets it to true.
     */
    AtomicBoolean soundEnabled = new AtomicBoolean(true);
    private TrackRenderer trackRenderer;
    /**
     * Still image drawn once before video frames. onDrawFrame uploads it and clears this field, so
     * it is shown for only one frame.
     */
    private Bitmap preImage = null;
    /**
     * Height divided by width of the content, or -1 until known. For example, a 1920x1080
     * landscape video gives 1080/1920 = 0.5625.
     */
    float videoRatio = -1;

    public VideoPlayRenderer() {
    }

    /**
     * When fitRatio is set, the ratio is taken from the preview bitmap first, so the view can be
     * sized before the player is prepared. Bitmaps 10 pixels or less on a side are ignored; a
     * 720x1280 bitmap gives 1280/720 ≈ 1.78. Any failure while setting up the player reports
     * onVideoError instead of throwing.
     */
    private void startPlayback(Bitmap preImage, FileDescriptor fileDescriptor, long offset, long length, boolean isLoop, boolean fitRatio) {
        this.preImage = preImage;
        boolean ratioReady = false;
        if (fitRatio && preImage != null && !preImage.isRecycled()) {
            int width = preImage.getWidth();
            int height = preImage.getHeight();
            if (width > 10 && height > 10) {
                videoRatio = (float) preImage.getHeight() / (float) preImage.getWidth();
                updateViewRatio(videoRatio);
                ratioReady = true;
            }
        }

        // Draws a frame now so the preview bitmap can appear while the player prepares.
        requestRender();
        // Copied into a final local so the prepared callback can tell whether the bitmap already
        // gave the ratio.
        final boolean finalRatioReady = ratioReady;
        try {
            mediaPlayer = new MediaPlayer();
            // A positive length selects a byte range inside the descriptor, as for an asset.
            // playUri passes -1 to use the whole file.
            if (length > 0) {
                mediaPlayer.setDataSource(fileDescriptor, offset, length);
            } else {
                mediaPlayer.setDataSource(fileDescriptor);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    // The ratio and the listener are handled on the main thread. mediaPlayer is
                    // checked again there because it may have been released in the meantime.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                if (fitRatio && !finalRatioReady) { // Early processing가 실패한 경우에만, 원본 영상의 사이즈로...
                                    videoRatio = (float) mediaPlayer.getVideoHeight() / (float) mediaPlayer.getVideoWidth();
                                    updateViewRatio(videoRatio);
                                }
                            }
                            if (listener != null) {
                                listener.onVideoReady();
                            }
                        }
                    });
                    // Applies the stored sound state to the newly prepared player.
                    setSoundEnabled(soundEnabled.get());
                }
            });
            // A looping player never completes, so only one-shot playback gets a completion
            // handler, which releases the player.
            if (!isLoop) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        handleCompletion();
                    }
                });
            }
            // Preparation continues asynchronously; the onPrepared callback above starts playback.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onVideoError();
            }
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Any current player is released first. With no Surface, the request is saved with isIntro
     * set, so the replay takes the asset path. Otherwise sound is turned back on and playback
     * starts on the asset's byte range.
     */
    public void playAsset(Bitmap preImage, AssetFileDescriptor afd, boolean isLoop, boolean fitRatio) {
        releaseMediaPlayer();

        if (surface == null) {
            pendingPlayInfo = new PlayInfo(preImage, null, isLoop, fitRatio, true, afd);
        } else {
            pendingPlayInfo = null;
            soundEnabled.set(true);
            startPlayback(preImage, afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), isLoop, fitRatio);
        }
    }

    /**
     * The Uri's path is opened as a local file. The stream is closed once startPlayback returns,
     * after setDataSource has been given its descriptor. If the file cannot be opened,
     * onVideoError is reported.
     */
    public void playUri(Bitmap preImage, Uri mediaUri, boolean isLoop, boolean fitRatio) {
        releaseMediaPlayer();

        if (surface == null) {
            pendingPlayInfo = new PlayInfo(preImage, mediaUri, isLoop, fitRatio);
        } else {
            pendingPlayInfo = null;
            soundEnabled.set(true);
            try {
                FileInputStream fis = new FileInputStream(new File(mediaUri.getPath()));
                startPlayback(preImage, fis.getFD(), 0, -1, isLoop, fitRatio);
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onVideoError();
                }
            }
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        this.listener = videoListener;
    }

    /**
     * Does nothing until onSurfaceCreated has made the SurfaceTexture. updateTexImage latches the
     * newest decoded frame, and if it throws, the frame is skipped. A pending preview bitmap is
     * uploaded to a temporary texture, drawn once and deleted, so later frames show the video.
     */
    @Override
    public void onDrawFrame(GL10 gl) {

        if (surfaceTexture != null) {
            try {
                surfaceTexture.updateTexImage();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (preImage != null && !preImage.isRecycled()) {
                // 재생 없이 한장 렌더링
                int textureId = OpenGlUtils.loadTexture(preImage, -1, true);
                preImage = null;
                outputDrawer.draw(textureId, null);
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            } else {
                surfaceTexture.getTransformMatrix(transformMatrix);
                // The input drawer draws the external video texture with this frame's transform
                // and returns a texture id, which the output drawer then draws.
                int textureId = inputDrawer.draw(this.textureId, transformMatrix);
                outputDrawer.draw(textureId, null);
            }

            if (trackRenderer != null) {
                trackRenderer.onDrawFrame(gl);
            }
        }
    }

    /**
     * Both drawers must already exist from onSurfaceCreated, because they are used here without
     * null checks.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        inputDrawer.setSize(width, height);
        outputDrawer.setSize(width, height);

        if (trackRenderer != null) {
            trackRenderer.onSurfaceChanged(gl, width, height);
        }
    }

    /**
     * Releases any texture, SurfaceTexture and Surface left from an earlier surface before
     * creating new ones.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (textureId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }

        if (surface != null) {
            surface.release();
        }

        textureId = TextureDrawer.createExternalTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        // Each decoded frame requests a render, so onDrawFrame latches it.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                requestRender();
            }
        });
        surface = new Surface(surfaceTexture);
        // A player that outlived the old surface is pointed at the new Surface so it keeps
        // delivering frames.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        inputDrawer = new InputTextureDrawer();
        outputDrawer = new OutputTextureDrawer();

        if (trackRenderer != null) {
            trackRenderer.onSurfaceCreated(gl, config);
        }

        // The replay calls playAsset or playUri, which now see a Surface, start playback and clear
        // pendingPlayInfo.
        if (pendingPlayInfo != null) {
            if (pendingPlayInfo.isIntro) {
                playAsset(pendingPlayInfo.preImage, pendingPlayInfo.assetFileDescriptor, pendingPlayInfo.isLoop, pendingPlayInfo.fitRatio);
            } else {
                playUri(pendingPlayInfo.preImage, pendingPlayInfo.uri, pendingPlayInfo.isLoop, pendingPlayInfo.fitRatio);
            }
        }
    }

    /**
     * Setting surface and surfaceTexture to null makes a later play call save its request until
     * the next onSurfaceCreated.
     */
    @Override
    public void onSurfaceDestroyed(GL10 gl) {
        super.onSurfaceDestroyed(gl);

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (inputDrawer != null) {
            inputDrawer.release();
        }

        if (preImage != null && !preImage.isRecycled()) {
            preImage.recycle();
        }

        if (trackRenderer != null) {
            trackRenderer.onSurfaceDestroyed(gl);
        }
    }

    /**
     * The state is recorded only while a player exists. With no player the call is ignored and the
     * stored value stays as it was.
     */
    public void setSoundEnabled(boolean enabled) {
        if (mediaPlayer != null) {
            this.soundEnabled.set(enabled);
            if (enabled) {
                mediaPlayer.setVolume(1.0F, 1.0F);
            } else {
                mediaPlayer.setVolume(0.0F, 0.0F);
            }
        }
    }

    /**
     * The player is released before the notification, so the duration and position getters already
     * return 0 when onVideoCompleted runs on the main thread.
     */
    public void handleCompletion() {
        releaseMediaPlayer();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }
        });
    }

    /**
     * stop or reset can throw if the player's state does not allow them. The error is logged, and
     * release still runs in the finally block.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception e) {
                NLog.warn(TAG, "releaseMediaPlayer : " + e.getMessage(), e);
            } finally {
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
    }

    /**
     * Returns 0 when no player exists, for example before playback starts or after completion.
     */
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    public float getVideoRatio() {
        return videoRatio;
    }

    public boolean isSoundEnabled() {
        return soundEnabled.get();
    }

    /**
     * onVideoReady and onVideoCompleted are posted to the main thread. onVideoError is called
     * directly on the thread where setup failed.
     */
    public interface VideoListener {
        void onVideoReady();

        void onVideoCompleted();

        void onVideoError();
    }

    /**
     * The four-argument constructor is used for Uri requests; it leaves isIntro false and the
     * asset descriptor null.
     */
    @ToString
    private class PlayInfo {
        Bitmap preImage;
        Uri uri;
        boolean isLoop;
        boolean fitRatio;
        boolean isIntro;
        AssetFileDescriptor assetFileDescriptor;

        PlayInfo(Bitmap preImage, Uri uri, boolean isLoop, boolean fitRatio) {
            this.preImage = preImage;
            this.uri = uri;
            this.isLoop = isLoop;
            this.fitRatio = fitRatio;
        }

        PlayInfo(Bitmap preImage, Uri uri, boolean isLoop, boolean fitRatio, boolean isIntro,  AssetFileDescriptor assetFileDescriptor) {
            this.preImage = preImage;
            this.uri = uri;
            this.isLoop = isLoop;
            this.fitRatio = fitRatio;
            this.isIntro = isIntro;
            this.assetFileDescriptor = assetFileDescriptor;
        }
    }
}
