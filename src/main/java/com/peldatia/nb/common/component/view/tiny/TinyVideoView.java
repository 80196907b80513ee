/*
 * Shows a TinyVideoPlayer's output on a TextureView and ties the player's life to the view and its
 * surface texture. play creates the player on first use and starts it at once if the texture
 * exists; otherwise onSurfaceTextureAvailable attaches the surface and starts it later. The player
 * is released when the texture is destroyed or the view detaches. A bus event from a player of
 * another file pauses this one.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.object.event.TinyVideoPlayerStopEvent;
import com.squareup.otto.Subscribe;

public class TinyVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String tag = TinyVideoView.class.getSimpleName();

    private TinyVideoPlayer player = null;

    public TinyVideoView(Context context) {
        this(context, null);
    }

    public TinyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TinyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setSurfaceTextureListener(this);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Logs an analytics event on every call. The path and callback are used only when no player
     * exists; later calls resume the existing player until it is released.
     */
    public void play(String videoPath, TinyVideoPlayer.Callback callback) {
        FlurryHelper.logEvent("chat.room.gif.play");
        if (player == null) {
            player = TinyVideoPlayer.create(videoPath, callback);
        }

        SurfaceTexture surfaceTexture = getSurfaceTexture();
        // Before the texture is ready only the player is created, and onSurfaceTextureAvailable
        // finishes the start.
        if (surfaceTexture != null) {
            final Surface surface = new Surface(surfaceTexture);
            player.setSurface(surface);
            player.play();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            player.release();
            player = null;
        }
        BusProvider.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onStopPlayEvent(TinyVideoPlayerStopEvent event){
        // Event paths matching this player's own path are skipped, including the event its own
        // start posted; a player with a different path is paused.
        if(player != null && StringUtils.isNotEqual(event.getVideoPath(), player.getVideoPath())){
            player.pause();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            player.release();
            player = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            final Surface sur = new Surface(surface);
            player.setSurface(sur);
            player.play();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
