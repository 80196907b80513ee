/*
 * Plays a media URI with ExoPlayer into a GL-backed view and can draw a preview bitmap first. When
 * the renderer's surface is created, the view makes an external texture, wraps it in a
 * SurfaceTexture and Surface, and gives that Surface to the player. Each decoded frame calls
 * requestRender, and onDrawFrame copies the frame through the input and output drawers. setMedia
 * stores its request in pendingPlayInfo until a surface exists, and onSurfaceCreated replays it.
 * Player callbacks restore the sound setting, set the aspect ratio that onMeasure uses, and send
 * start, first-frame, stop, error and end events to the VideoListener.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.view.gl.GLTextureView;
import com.peldatia.nb.common.opengl.texture.InputTextureDrawer;
import com.peldatia.nb.common.opengl.texture.OutputTextureDrawer;
import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.util.logger.NLog;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Registers itself as the renderer of its own GL view, so the three surface callbacks and
 * onDrawFrame below drive all texture, surface and drawer lifetimes.
 */
@Deprecated
public class SnowVideoView extends GLTextureView implements GLTextureView.Renderer {

    private static final String TAG = SnowVideoView.class.getSimpleName();
    /**
     * A 4x4 matrix that the SurfaceTexture fills on each video frame; one array is reused so no
     * frame allocates a new one.
     */
    private final float[] transformMatrix = new float[16];
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    /**
     * A value of -1 means no texture exists yet; onSurfaceCreated deletes the previous texture
     * only when this is 0 or more.
     */
    private int textureId = -1;           // mainInput texture id on gl context in GLThread
    private InputTextureDrawer inputDrawer;
    private OutputTextureDrawer outputDrawer;
    /**
     * A request saved while no surface exists, replayed by onSurfaceCreated; resume also uses it
     * to carry a seek position into setMedia.
     */
    private PlayInfo pendingPlayInfo;
    /**
     * A negative value means unknown, and onMeasure then measures as the parent would. For
     * example, a 1920x1080 video gives 0.5625.
     */
    private float videoAspectRatio = -1;               // videoHeight / videoWidth

    private VideoRatio videoRatio = VideoRatio.FULL;

    /**
     * Set to true at once when there is no preview image, so onFirstFrame fires only after a
     * preview bitmap has actually been drawn.
     */
    private boolean firstFrameRendered = false;                 // first frame rendered notify
    /**
     * Ensures onStart is sent once per prepare; the main thread reads and writes it under a lock
     * on this view.
     */
    private boolean startNotified = false;
    /**
     * While true, the next STATE_READY clears it and does not post the start notification, so a
     * seek doesn't count as a fresh start.
     */
    private boolean seekPending = false;   // indicate seekTo on videoPlayer is running or not
    /**
     * A value of -1 means no saved position; pause records the player position here and resume
     * seeks back to it.
     */
    private long savedPosition = -1L;

    /**
     * Applied again on each transition to STATE_READY, so the chosen mute state survives a
     * re-prepare.
     */
    private AtomicBoolean soundEnabled = new AtomicBoolean(true);
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private ExoPlayerListener playerListener = new ExoPlayerListener();
    private PlayInfo currentPlayInfo;
    /**
     * Consumed once by onDrawFrame, which sets it to null after uploading it.
     */
    private Bitmap previewBitmap = null;
    private VideoListener videoListener;

    public SnowVideoView(Context context) {
        this(context, null);
    }

    public SnowVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses GLES20 calls only, so an ES 2.0 context is requested before the renderer is
        // attached.
        setVersion(GLESVersion.OpenGLES20);
        setRenderingThreadType(RenderingThreadType.RequestThread);
        setRenderer(this);
    }

    /**
     * When you want to play video from start, (seek to 0 second)
     *
     * @see SnowVideoView#prepare(Bitmap, Uri, boolean, boolean, long)
     */
    private void prepareFromStart(Bitmap preImage, Uri media, boolean isLoop, boolean fitRatio) {
        // -1 is below the positive threshold that prepare checks, so no seek happens and the
        // player starts paused.
        prepare(preImage, media, isLoop, fitRatio, -1L);
    }

    /**
     * @param isLoop If true, video is looped forever.
     * @param fitRatio If true, video view is resized to video resolution.
     * @param seekToPosition Seek to this position (milliseconds) when prepare.
     */
    private void prepare(Bitmap preImage, Uri media, boolean isLoop, boolean fitRatio, long seekToPosition) {

        // Creates the player only when none exists, so one player is reused across repeated
        // prepares until releasePlayer.
        initPlayer();

        // update start state
        this.currentPlayInfo = new PlayInfo(preImage, media, isLoop, fitRatio);
        // Clears both notification flags so this media can send onStart and onFirstFrame again.
        this.firstFrameRendered = false;
        this.startNotified = false;

        // draw the preview image. requestRender() is needed to call onDrawFrame().
        if (preImage != null) {
            this.previewBitmap = preImage;
            // onDrawFrame draws a frame only when asked, so the preview appears only after a
            // render request.
            requestRender();
        } else {
            this.firstFrameRendered = true;
        }

        // set videoRatioChanged flag and update videoResolution
        boolean videoRatioChanged = false;
        // With fitRatio on, the preview's shape sizes the view before the video reports its own
        // size. Images 10 px or smaller on either side are ignored. For example, a 720x1280
        // preview gives 1280 / 720 ≈ 1.78.
        if (fitRatio && preImage != null && !preImage.isRecycled()) {
            int imageWidth = preImage.getWidth();
            int imageHeight = preImage.getHeight();
            if (imageWidth > 10 && imageHeight > 10) {
                videoRatioChanged = true;
                videoAspectRatio = (float) preImage.getHeight() / preImage.getWidth();

                // notify videoResolution changed
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    requestLayout();
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            requestLayout();
                        }
                    });
                }
            }
        }

        // prepare mediaPlayer
        try {
            final String userAgent = Util.getUserAgent(NbApplication.getAppContext(), "VideoApp");
            final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(NbApplication.getAppContext(), userAgent);
            final ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // A load error stops playback and clears the current request through reset, then
            // reports onError.
            mediaSource = new ExtractorMediaSource(media, dataSourceFactory, extractorsFactory, null, new ExtractorMediaSource.EventListener() {
                @Override
                public void onLoadError(IOException error) {
                    error.printStackTrace();
                    reset();
                    if (videoListener != null) {
                        videoListener.onError();
                    }
                }
            });
            // setMedia and resume call prepare only once a surface exists, so the player always
            // gets a live output target here.
            player.setVideoSurface(surface);
            if (isLoop) {
                // Wrapping the source repeats the media with no end.
                mediaSource = new LoopingMediaSource(mediaSource);
            }
            // Tells the listener whether the preview already set videoAspectRatio, so STATE_READY
            // does not replace it with the video's own size.
            playerListener.setRatioApplied(videoRatioChanged);
            playerListener.setFitRatio(fitRatio);
            player.addListener(playerListener);
            player.setVideoListener(playerListener);
            // Starts paused; only the seek branch below, or a later resume, sets playWhenReady to
            // true.
            player.setPlayWhenReady(false);
            player.prepare(mediaSource);
            // Only a positive position seeks. In that case playback starts at once, and
            // seekPending stops the READY after the seek from posting onStart.
            if (seekToPosition > 0) {
                seekPending = true;
                player.seekTo(seekToPosition);
                player.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (videoListener != null) {
                videoListener.onError();
            }
        }
    }

    private void setEnableSound(boolean enabled) {
        // Without a player the request is dropped, and soundEnabled keeps its old value.
        if (player == null) {
            return;
        }

        soundEnabled.set(enabled);
        if (enabled) {
            player.setVolume(1.0f);
        } else {
            player.setVolume(0.0f);
        }
    }

    /**
     * Stops playback and releases the current media.
     */
    public void reset() {
        if (player != null) {
            if (player.getPlaybackState() != ExoPlayer.STATE_ENDED) {
                player.stop();
                if (videoListener != null) {
                    videoListener.onStop();
                }
            }
            mediaSource = null;
        }
        savedPosition = -1;
        seekPending = false;
        if (currentPlayInfo != null) {
            Bitmap preImage = currentPlayInfo.getPreImage();
            if (preImage != null && !preImage.isRecycled()) {
                preImage.recycle();
            }
        }
        currentPlayInfo = null;
    }

    /**
     * Always clears the current playback first. With no surface, the request is saved with seek
     * position 0 and prepared later from onSurfaceCreated. Otherwise the pending seek position is
     * used if positive, the pending request is cleared, and sound is turned back on.
     */
    public void setMedia(Bitmap preImage, Uri media, boolean isLoop, boolean fitRatio) {
        reset();
        if (surface == null) {
            pendingPlayInfo = new PlayInfo(preImage, media, isLoop, fitRatio);
            return;
        }

        if (pendingPlayInfo != null && pendingPlayInfo.getSeekToPosition() > 0) {
            prepare(preImage, media, isLoop, fitRatio, pendingPlayInfo.getSeekToPosition());
        } else {
            prepareFromStart(preImage, media, isLoop, fitRatio);
        }
        pendingPlayInfo = null;
        setEnableSound(true);
    }

    /**
     * Plays the given uri without a preview image.
     */
    public void setMediaUri(Uri uri, boolean isLoop, boolean fitRatio) {
        setMedia(null, uri, isLoop, fitRatio);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null) {
            return;
        }

        try {
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        int mainInput = -1;
        boolean drawBitmap = previewBitmap != null && !previewBitmap.isRecycled();
        if (drawBitmap) {
            // The preview goes into a temporary 2D texture that is drawn directly and deleted at
            // once, so a texture is never kept between frames.
            mainInput = OpenGlUtils.loadTexture(previewBitmap, -1, true);
            previewBitmap = null;
            outputDrawer.draw(mainInput, null);
            GLES20.glDeleteTextures(1, new int[]{mainInput}, 0);
            // notify first frame rendered
            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (SnowVideoView.this) {
                        if (!firstFrameRendered) {
                            firstFrameRendered = true;
                            if (videoListener != null) {
                                videoListener.onFirstFrame();
                            }
                        }
                    }
                }
            });
        } else {
            // The SurfaceTexture's matrix maps the frame's texture coordinates. inputDrawer
            // renders the external texture with it, and outputDrawer draws the texture id that
            // inputDrawer returns.
            surfaceTexture.getTransformMatrix(transformMatrix);
            mainInput = inputDrawer.draw(textureId, transformMatrix);
            outputDrawer.draw(mainInput, null);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Both drawers are sized to the new surface dimensions before the next frame is drawn.
        inputDrawer.setSize(width, height);
        outputDrawer.setSize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (textureId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
        }

        textureId = TextureDrawer.createExternalTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                requestRender();
            }
        });
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setVideoSurface(surface);
        }

        inputDrawer = new InputTextureDrawer();
        outputDrawer = new OutputTextureDrawer();

        if (pendingPlayInfo != null) {
            setMedia(pendingPlayInfo.preImage, pendingPlayInfo.uri, pendingPlayInfo.isLoop, pendingPlayInfo.fitRatio);
        }
    }

    @Override
    public void onSurfaceDestroyed(GL10 gl) {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        releasePlayer();
    }

    /**
     * Reflects playWhenReady, not the playback state, so it is also true while the player is
     * buffering or waiting on a seek.
     */
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    /**
     * Stores the position and the current view bitmap from getBitmap as the request's preview
     * image. A resume that has to re-prepare can then show the paused frame first.
     */
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            savedPosition = player.getCurrentPosition();
            if (currentPlayInfo != null) {
                currentPlayInfo.setPreImage(getBitmap());
            }
        }
    }

    /**
     * A player that still exists and is paused seeks back to the saved position and plays. If the
     * player was released, the request is rebuilt with the saved position, 0 when none was saved.
     * For example, paused at 4500 ms, the surface is destroyed, and prepare later seeks to 4500
     * and plays. With 0 the re-prepared player stays paused.
     */
    public void resume() {
        if (player == null || !player.getPlayWhenReady()) {
            if (player != null) {
                if (savedPosition > -1) {
                    seekPending = true;
                    player.seekTo(savedPosition);
                }
                player.setPlayWhenReady(true);
            } else if (currentPlayInfo != null) {
                this.pendingPlayInfo = new PlayInfo(currentPlayInfo);
                this.pendingPlayInfo.setSeekToPosition(savedPosition > -1 ? savedPosition : 0);
                // The pending request now owns the preview image, so reset() in setMedia must not
                // recycle it.
                currentPlayInfo = null;
                // With no surface, the pending request waits for onSurfaceCreated to call
                // setMedia.
                if (surface != null) {
                    setMedia(pendingPlayInfo.preImage, pendingPlayInfo.uri, pendingPlayInfo.isLoop, pendingPlayInfo.fitRatio);
                }
            }
        }
    }

    public long getDuration() {
        // Returns 0 when there is no player; otherwise it returns the player's own duration value.
        return player == null ? 0 : player.getDuration();
    }

    public int getPlayerState() {
        // Returns -1 when there is no player, otherwise one of ExoPlayer's STATE_ constants.
        return player != null ? player.getPlaybackState() : -1;
    }

    public long getSeekPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getVideoHeight() {
        // The last size from onVideoSizeChanged, which is 0 until the player reports a size.
        return playerListener.getVideoHeight();
    }

    public float getVideoRatio() {
        // Returns height divided by width, or -1 while unknown.
        return videoAspectRatio;
    }

    public int getVideoWidth() {
        return playerListener.getVideoWidth();
    }

    public void initPlayer() {
        if (player == null) {
            // Adaptive video track selection is driven by a default bandwidth meter, and loading
            // uses DefaultLoadControl.
            final TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveVideoTrackSelection.Factory(new DefaultBandwidthMeter());
            final DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            final LoadControl loadControl = new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(NbApplication.getAppContext(), trackSelector, loadControl);
        }
    }

    public void releasePlayer() {
        // Setting the field to null lets initPlayer build a new player on the next prepare.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Exceptions thrown while the parent tears down on detach are logged instead of passed to
        // the caller.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            NLog.error(TAG, "DetachedFromWindow error. ", e);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The branches below use only the spec sizes, whatever the spec mode.
        if (videoAspectRatio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int originWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int originHeight = MeasureSpec.getSize(heightMeasureSpec);
        final float originRatio = (float) originHeight / (float) originWidth;
        int width = originWidth;
        int height = originHeight;

        // For example, with a 1080x1920 spec (ratio 1.78), FIT_RATIO on a wide 0.5625 video gives
        // 1080x607, and on a tall 2.0 video gives 960x1920. CENTER_CROP keeps the width and sets
        // the height to width times the ratio, which can exceed the spec height. FULL keeps both
        // sizes.
        switch (videoRatio) {
            case FIT_RATIO:
                if (videoAspectRatio < originRatio) {
                    // wide video
                    height = (int) (originWidth * videoAspectRatio);
                } else if (videoAspectRatio > originRatio) {
                    // long video
                    width = (int) (originHeight / videoAspectRatio);
                }
                break;
            case CENTER_CROP:
                height = (int) (width * videoAspectRatio);
                break;
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setVideoRatio(VideoRatio videoRatio) {
        // Does not request a layout, so the new mode takes effect at the next measure.
        this.videoRatio = videoRatio;
    }

    /**
     * Bypasses soundEnabled, so the next transition to STATE_READY resets the volume to 1 or 0
     * from that flag.
     */
    public void setVolume(float volume) {
        if (player != null) {
            try {
                player.setVolume(volume);
            } catch (IllegalStateException e) {
                NLog.warn(TAG, e.getMessage());
            }
        }
    }

    /**
     * Holds one playback request. The copy constructor copies everything but seekToPosition, which
     * starts at 0 until it is set.
     */
    private class PlayInfo {

        Bitmap preImage;
        Uri uri;
        boolean isLoop;
        boolean fitRatio;
        long seekToPosition;

        PlayInfo(Bitmap preImage, Uri uri, boolean isLoop, boolean fitRatio) {
            this.preImage = preImage;
            this.uri = uri;
            this.isLoop = isLoop;
            this.fitRatio = fitRatio;
        }

        PlayInfo(PlayInfo oldPlayInfo) {
            this.preImage = oldPlayInfo.getPreImage();
            this.uri = oldPlayInfo.getUri();
            this.isLoop = oldPlayInfo.isLoop();
            this.fitRatio = oldPlayInfo.isFitRatio();
        }

        public Bitmap getPreImage() {
            return preImage;
        }

        public void setSeekToPosition(long seekToPosition) {
            this.seekToPosition = seekToPosition;
        }

        public void setPreImage(Bitmap preImage) {
            this.preImage = preImage;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean isLoop() {
            return isLoop;
        }

        public boolean isFitRatio() {
            return fitRatio;
        }

        public long getSeekToPosition() {
            return seekToPosition;
        }

        @Override
        public String toString() {
            return "SnowVideoView.PlayInfo(preImage=" + getPreImage() +
                    ", uri=" + getUri() +
                    ", isLoop=" + isLoop() +
                    ", fitRatio=" + isFitRatio() +
                    ", seekToPosition=" + getSeekToPosition() +
                    ")";
        }
    }

    /**
     * Keeps the video size and the fit flags of the current prepare, and turns player state
     * changes into VideoListener calls.
     */
    private class ExoPlayerListener implements ExoPlayer.EventListener, SimpleExoPlayer.VideoListener {
        /**
         * Starts at -1 so the first state callback is always handled; later callbacks that change
         * only playWhenReady are ignored.
         */
        private int playerState = -1;
        private int videoWidth;
        private int videoHeight;
        private boolean ratioApplied;  //will be true if fitRatio is true and the preview image ratio is applied to video view.
        private boolean fitRatio;

        @Override
        public void onTimelineChanged(Timeline timeline, Object o) {

        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // Stores the raw decoded size; rotation and pixel aspect ratio are ignored.
            this.videoWidth = width;
            this.videoHeight = height;
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (videoListener != null) {
                videoListener.onError();
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, final int playbackState) {
            if (playerState != playbackState) {
                NLog.debugByClass(SnowVideoView.class, "onPlayerStateChanged : " + playbackState + " - " + playWhenReady);
                playerState = playbackState;
                switch (playbackState) {
                    // The posted block runs on the main thread. If fitRatio is on and the preview
                    // did not set the ratio, it takes the ratio from the video size (1280x720
                    // gives 0.5625) and asks for a layout before the first frame is drawn. It then
                    // sends onStart at most once per prepare.
                    case ExoPlayer.STATE_READY:
                        // re-apply the saved sound setting
                        setEnableSound(soundEnabled.get());

                        if (seekPending) {
                            seekPending = false;
                        } else {

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // in order to notify videoResolution changed from videoResolution info. *WITHOUT rendered actually.*
                                    if (fitRatio && !ratioApplied) {
                                        videoAspectRatio = (float) videoHeight / videoWidth;
                                        requestLayout();
                                    }

                                    synchronized (SnowVideoView.this) {
                                        if (!startNotified) {
                                            startNotified = true;
                                            if (videoListener != null) {
                                                videoListener.onStart();
                                            }
                                        }
                                    }
                                }
                            });

                        }
                        break;
                    // Sent each time the state changes to STATE_ENDED; it is not sent again while
                    // the state stays ended.
                    case ExoPlayer.STATE_ENDED:
                        if (videoListener != null) {
                            videoListener.onEnded();
                        }
                        break;
                }
            }
        }


        @Override
        public void onRenderedFirstFrame() {

        }


        public void setRatioApplied(boolean ratioApplied) {
            this.ratioApplied = ratioApplied;
        }

        public void setFitRatio(boolean fitRatio) {
            this.fitRatio = fitRatio;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }
    }

    /**
     * Events from this view. onStart comes after a READY with no pending seek, onStop from reset,
     * onError from load, playback or prepare failures, onFirstFrame after a preview bitmap is
     * drawn, and onEnded on STATE_ENDED.
     */
    public interface VideoListener {
        public void onStart();

        public void onStop();

        public void onError();

        public void onFirstFrame();

        public void onEnded();
    }

    /**
     * onMeasure reads this mode only once videoAspectRatio is known; FULL keeps the measured spec
     * sizes.
     */
    public enum VideoRatio {
        FULL,       // keep view's ratio and size
        FIT_RATIO,  // fit the video inside the view's bounds
        CENTER_CROP // keep view's width and crop out of area
    }
}
