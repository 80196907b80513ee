package com.snowcorp.snow.livecast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.peldatia.snow.feature.livecast.participant.OnSaveBitmapListener;

/**
 * Shows a live cast's player: the video on a TextureView kept at the video's aspect ratio, and a
 * cover image over it until the first frame is drawn (and while the stream loads). The renderer
 * controls the cover and captures the shown frame.
 */
public class SnowExoPlayerView extends AspectRatioFrameLayout {

    public interface OnRenderStartedListener {
        void onRenderStarted();
    }

    private final TextureView textureView;
    private final ImageView coverView;
    private final Renderer renderer = new Renderer();
    private SimpleExoPlayer player;
    private Surface surface;

    public SnowExoPlayerView(Context context) {
        this(context, null);
    }

    public SnowExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(GONE);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setVideoSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (player != null) {
                    player.setVideoSurface(null);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        player.setVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                if (height > 0) {
                    setAspectRatio(width * pixelWidthHeightRatio / height);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                renderer.onRenderStarted();
            }
        });
        if (surface != null) {
            player.setVideoSurface(surface);
        }
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public class Renderer {
        private OnSaveBitmapListener onSaveBitmapListener;
        private OnRenderStartedListener onRenderStartedListener;
        private boolean rendering;
        private boolean loading;
        private boolean coverShown;
        private boolean paused;

        public void setOnSaveBitmapListener(OnSaveBitmapListener onSaveBitmapListener) {
            this.onSaveBitmapListener = onSaveBitmapListener;
        }

        /** Told once the first frame after the cover was set is drawn. */
        public void setOnRenderStartedListener(OnRenderStartedListener onRenderStartedListener) {
            this.onRenderStartedListener = onRenderStartedListener;
        }

        /** The cover shows over the video while set and until frames are drawn. */
        public void setCover(boolean show, Bitmap cover) {
            coverShown = show;
            rendering = false;
            coverView.setImageBitmap(cover);
            updateCover();
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
            updateCover();
        }

        /** A cleaned view (no overlay pages) shows the video alone; the video is the same either way. */
        public void setOverlayEnabled(boolean overlayEnabled) {
        }

        /** A paused renderer keeps the last frame on screen and captures nothing. */
        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }

        /** Hands the frame on screen to the save listener, or tells it why there is none. */
        public void captureBitmap() {
            if (onSaveBitmapListener == null) {
                return;
            }
            Bitmap frame = paused || !rendering ? null : textureView.getBitmap();
            if (frame != null) {
                onSaveBitmapListener.onBitmapSaved(frame);
            } else {
                onSaveBitmapListener.onError(new IllegalStateException("no video frame is shown"));
            }
        }

        void onRenderStarted() {
            rendering = true;
            post(this::updateCover);
            if (onRenderStartedListener != null) {
                onRenderStartedListener.onRenderStarted();
            }
        }

        private void updateCover() {
            coverView.setVisibility(coverShown && (loading || !rendering) ? VISIBLE : GONE);
        }
    }
}
