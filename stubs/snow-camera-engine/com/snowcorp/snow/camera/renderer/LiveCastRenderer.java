// Stand-in for the camera engine's live-cast renderer. Filters, stickers, distortion, likes and
// the overlay are kept as settings but not drawn: frames are shown and streamed as the camera
// gives them (see CoreRenderer).
package com.snowcorp.snow.camera.renderer;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.encoder.AbsMovieEncoder;
import com.peldatia.nb.common.encoder.rtmp.MovieEncoder4Rtmp;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.snow.feature.livecast.participant.OnSaveBitmapListener;
import com.snowcorp.rtmp.muxer.SrsFlvMuxer;
import com.snowcorp.snow.camera.CoreRenderer;
import com.snowcorp.snow.camera.filter.SupportedFilters;

/**
 * The publisher's renderer: ENCODING_VIDEO streams the frames through an RTMP encoder whose
 * muxed FLV frames go to the data callback; CAPTURING_IMAGE hands the shown frame to the save
 * listener.
 */
public class LiveCastRenderer extends CoreRenderer {
    private final SrsFlvMuxer.OnDataOutputCallback dataOutputCallback;
    private final int minBitrate;
    private final int maxBitrate;
    private final int startBitrate;
    private OnSaveBitmapListener onSaveBitmapListener;
    private MovieEncoder4Rtmp.OnBitrateListener onBitrateListener;
    private SupportedFilters filter;
    private float filterStrength;
    private float filterIntensity;
    private float smoothenStrength;
    private float distortionStrength;
    private float overlayAlpha = 1.0f;
    private boolean overlayVisible = true;
    private Sticker sticker;

    public LiveCastRenderer(GLSurfaceView glSurfaceView, SrsFlvMuxer.OnDataOutputCallback dataOutputCallback,
                            int width, int height, int minBitrate, int maxBitrate, int startBitrate) {
        super(glSurfaceView);
        this.dataOutputCallback = dataOutputCallback;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        this.startBitrate = startBitrate;
        this.encodeWidth = width;
        this.encodeHeight = height;
    }

    public void setOnSaveBitmapListener(OnSaveBitmapListener onSaveBitmapListener) {
        this.onSaveBitmapListener = onSaveBitmapListener;
    }

    public void setOnBitrateListener(MovieEncoder4Rtmp.OnBitrateListener onBitrateListener) {
        this.onBitrateListener = onBitrateListener;
    }

    /** Busy while capturing or not yet showing the camera. */
    public boolean isBusy() {
        return !isCaptureReady();
    }

    public boolean setFilter(SupportedFilters filter) {
        if (isBusy()) {
            return false;
        }
        this.filter = filter;
        return true;
    }

    public void setFilterStrength(float filterStrength) {
        this.filterStrength = filterStrength;
    }

    public void setFilterIntensity(float filterIntensity) {
        this.filterIntensity = filterIntensity;
    }

    /** The slider was released at this intensity: it becomes the filter's strength. */
    public void applyFilterIntensity(float filterIntensity) {
        this.filterIntensity = filterIntensity;
        this.filterStrength = filterIntensity;
    }

    public void setSmoothenStrength(float smoothenStrength) {
        this.smoothenStrength = smoothenStrength;
    }

    public void setDistortionStrength(float distortionStrength) {
        this.distortionStrength = distortionStrength;
    }

    /** Applies (or with null clears) the sticker and returns the sticker now applied. */
    public Sticker setSticker(Sticker sticker) {
        this.sticker = sticker;
        return sticker;
    }

    public boolean hasTriggerSticker() {
        return sticker != null && sticker.isHasTrigger();
    }

    public boolean hasWorldSticker() {
        return sticker != null && sticker.getItemTypes() != null
                && sticker.getItemTypes().contains(StickerConstants.StickerItemType.WORLD.name());
    }

    public boolean hasDistortion() {
        return sticker != null && sticker.isHasDistortion();
    }

    public void setOverlayAlpha(float overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
    }

    public void setOverlayVisible(boolean overlayVisible) {
        this.overlayVisible = overlayVisible;
    }

    /** Likes are drawn by the engine's like effect, which this build lacks. */
    public void addLike(int x, int y, View view) {
    }

    /** Taps go to stickers, and no sticker is drawn. */
    public void handleTap(int x, int y, View view) {
    }

    /** Touches go to stickers, and no sticker is drawn: none is consumed. */
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    /** Switches the camera on the GL thread, then runs afterSwitch. */
    public void switchCamera(Runnable afterSwitch) {
        runOnGlThread(() -> {
            CameraManagerCreator.getInstance().switchCamera();
            afterSwitch.run();
        });
    }

    public void pause() {
        setPaused(true);
    }

    public void resume() {
        setPaused(false);
    }

    @Override
    protected AbsMovieEncoder createEncoder() {
        MovieEncoder4Rtmp encoder = new MovieEncoder4Rtmp(dataOutputCallback, minBitrate, maxBitrate, startBitrate);
        encoder.setBitrateListener(onBitrateListener);
        return encoder;
    }

    @Override
    protected void onPhotoCaptured(Bitmap bitmap) {
        renderProcessListener.onCaptureStarted(10, 400);
        if (onSaveBitmapListener != null) {
            onSaveBitmapListener.onBitmapSaved(bitmap);
        }
    }
}
