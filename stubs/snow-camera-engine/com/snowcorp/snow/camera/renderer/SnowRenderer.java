// Stand-in for the camera engine's main camera renderer. Filters, stickers, distortion and
// zoom-out are kept as the selected settings but not drawn: frames are shown as the camera
// gives them (see CoreRenderer).
package com.snowcorp.snow.camera.renderer;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.camera.shutter.EncodingProgressCallback;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.util.VideoUtils;
import com.peldatia.snow.media.MediaType;
import com.snowcorp.snow.camera.CameraConstants;
import com.snowcorp.snow.camera.CoreRenderer;
import com.snowcorp.snow.camera.drawer.SnowZoomOutDrawer;
import com.snowcorp.snow.camera.filter.SupportedFilters;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;

import java.io.File;

/** The camera screen's renderer: photos come back as bitmaps, videos as files with their first frame. */
public class SnowRenderer extends CoreRenderer {

    /** Tells the renderer how the screen shows the preview. */
    public interface ScreenStatusListener {
        CameraConstants.CameraScaleType getScaleType();
    }

    private CameraPreviewFragment.CameraType cameraTypeProvider;
    private SupportedFilters filter;
    private float filterStrength;
    private float smoothen;
    private float distortionIntensity;
    private boolean triggerEnabled;
    private boolean faceDetected;
    private boolean zoomOutMode;
    private Sticker sticker;

    /** Recordings have no length limit here, so the shutter's encoding progress is never reported. */
    public SnowRenderer(GLSurfaceView glSurfaceView, EncodingProgressCallback encodingCallback) {
        super(glSurfaceView);
    }

    public void setCameraTypeProvider(CameraPreviewFragment.CameraType cameraTypeProvider) {
        this.cameraTypeProvider = cameraTypeProvider;
    }

    /** Filters change only while previewing. */
    public boolean isFilterChangeable() {
        return isCaptureReady();
    }

    /** A sticker with its own filter keeps it: swiping through filters is locked then. */
    public boolean isFilterSwipeLocked() {
        return sticker != null && sticker.isHasStickerFilter();
    }

    /** Keeps the filter as the selected one; it is accepted whenever filters may change. */
    public boolean applyFilter(SupportedFilters filter) {
        if (!isFilterChangeable()) {
            return false;
        }
        this.filter = filter;
        return true;
    }

    public void setFilterStrength(float filterStrength) {
        this.filterStrength = filterStrength;
    }

    public void setSmoothen(float smoothen) {
        this.smoothen = smoothen;
    }

    public void setDistortionIntensity(float distortionIntensity) {
        this.distortionIntensity = distortionIntensity;
    }

    public void setTriggerEnabled(boolean triggerEnabled) {
        this.triggerEnabled = triggerEnabled;
    }

    /** The camera's face detection result; sticker trigger reports count this face. */
    public void setFaceDetected(boolean faceDetected) {
        this.faceDetected = faceDetected;
        reportTriggerInfo();
    }

    /** Applies (or with null clears) the sticker and returns the sticker now applied. */
    public Sticker applySticker(Sticker sticker) {
        this.sticker = sticker;
        reportTriggerInfo();
        return sticker;
    }

    private void reportTriggerInfo() {
        if (sticker != null) {
            renderProcessListener.onStickerTriggered(faceDetected ? 1 : 0, 0,
                    new StickerTriggerInfo(sticker, false, false, false, false, false, false, false, false, false));
        }
    }

    public boolean isDistortionSupported() {
        return sticker != null && sticker.isHasDistortion();
    }

    /** A distortion is locked while the sticker's face triggers drive it. */
    public boolean isDistortionLocked() {
        return isDistortionSupported() && sticker.isHasTrigger() && triggerEnabled;
    }

    /** Without a face there is no distortion to show. */
    public boolean isDistortionHidden() {
        return isDistortionSupported() && !faceDetected;
    }

    /** Stickers restrict no camera facing here: the engine that reads their camera types is absent. */
    public boolean isFacingLocked() {
        return false;
    }

    /** Touches go to stickers, and no sticker is drawn: none is consumed. */
    public boolean handleTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean isZoomOutMode() {
        return zoomOutMode;
    }

    public void toggleZoomOutMode(boolean zoomOutMode) {
        this.zoomOutMode = zoomOutMode;
    }

    /** A zoomed-out preview sits on a colour background. */
    public SnowZoomOutDrawer.BackgroundMode getBackgroundMode() {
        return zoomOutMode ? SnowZoomOutDrawer.BackgroundMode.COLOR : SnowZoomOutDrawer.BackgroundMode.NONE;
    }

    /** Switches the camera on the GL thread; the preview keeps the listener's scale type. */
    public void switchCamera(ScreenStatusListener screenStatusListener) {
        runOnGlThread(() -> CameraManagerCreator.getInstance().switchCamera());
    }

    @Override
    protected void onVideoRecorded(String encoderName, File videoFile) {
        renderProcessListener.onVideoSaved(encoderName, videoFile);
        renderProcessListener.onCaptureCompleted(MediaType.VIDEO, videoFile.getAbsolutePath(),
                VideoUtils.extractFrame(videoFile.getAbsolutePath()));
    }
}
