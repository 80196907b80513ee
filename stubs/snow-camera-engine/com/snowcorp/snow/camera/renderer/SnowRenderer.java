// Stand-in for the camera engine's main camera renderer. Filters, stickers, distortion and
// zoom-out are kept as the selected settings but not drawn, and no GL runs: the camera preview
// runs on a texture of the renderer's own, a photo is a plain frame of the preview's size and a
// recording keeps a plain frame for each camera frame it was given (motion JPEG).
package com.snowcorp.snow.camera.renderer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peldatia.nb.common.camera.CameraManager;
import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.camera.shutter.EncodingProgressCallback;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.snow.media.MediaType;
import com.snowcorp.snow.camera.CameraConstants;
import com.snowcorp.snow.camera.CoreRenderer;
import com.snowcorp.snow.camera.drawer.SnowZoomOutDrawer;
import com.snowcorp.snow.camera.filter.SupportedFilters;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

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
    private volatile Mode mode = Mode.PREVIEWING;
    private SurfaceTexture previewTexture;
    private ByteArrayOutputStream recording;
    private Bitmap firstFrame;
    private long recordingStartedAt;

    /** Recordings have no length limit here, so the shutter's encoding progress is never reported. */
    public SnowRenderer(GLSurfaceView glSurfaceView, EncodingProgressCallback encodingCallback) {
        super(glSurfaceView);
        // the screen sets its listener right after making the renderer: the preview starts after that
        new Handler(Looper.getMainLooper()).post(this::startPreview);
    }

    private void startPreview() {
        if (previewTexture == null) {
            previewTexture = new SurfaceTexture(0);
            previewTexture.setOnFrameAvailableListener(texture -> runOnGlThread(this::onCameraFrame));
            renderProcessListener.onGlInitializeCompleted();
        }
        CameraManagerCreator.getInstance().startPreviewWithRatio(previewTexture, cameraRatio, () -> {
            CameraManager.PreviewSize size = CameraManagerCreator.getInstance().getPreviewSize();
            // the camera's sizes are landscape; the screen shows the preview upright
            surfaceWidth = Math.min(size.getWidth(), size.getHeight());
            surfaceHeight = Math.max(size.getWidth(), size.getHeight());
            renderProcessListener.onSurfaceReady();
        });
    }

    /** A photo is taken at once; a recording runs from an encoding mode to PREVIEWING; PREVIEWING from PREVIEWING restarts the preview. */
    @Override
    public void setMode(Mode mode) {
        Mode previous = this.mode;
        this.mode = mode;
        if (mode == Mode.CAPTURING_IMAGE) {
            runOnGlThread(() -> {
                this.mode = Mode.PREVIEWING;
                renderProcessListener.onCaptureStarted();
                renderProcessListener.onCaptureCompleted(MediaType.IMAGE, null, plainFrame());
            });
        } else if (mode != Mode.PREVIEWING) {
            runOnGlThread(() -> {
                if (recording == null) {
                    recordingStartedAt = SystemClock.elapsedRealtime();
                    recording = new ByteArrayOutputStream();
                    firstFrame = plainFrame();
                    firstFrame.compress(Bitmap.CompressFormat.JPEG, 90, recording);
                }
            });
        } else if (previous == Mode.PREVIEWING) {
            startPreview();
        } else {
            runOnGlThread(this::stopRecording);
        }
    }

    /** Nothing is drawn: the GL surface's callbacks have no work here. */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    private void onCameraFrame() {
        if (recording != null) {
            plainFrame().compress(Bitmap.CompressFormat.JPEG, 90, recording);
        }
    }

    private void stopRecording() {
        if (recording == null) {
            return;
        }
        String encoderName = getClass().getSimpleName();
        File videoFile = ImageProcess.getTmpMovieFile(String.valueOf(recordingStartedAt));
        try (FileOutputStream out = new FileOutputStream(videoFile)) {
            recording.writeTo(out);
            renderProcessListener.onEncoderStopped(encoderName);
            renderProcessListener.onCaptureCompleted(MediaType.VIDEO, videoFile.getAbsolutePath(), firstFrame);
        } catch (IOException e) {
            renderProcessListener.onCaptureException(e);
        } finally {
            recording = null;
        }
    }

    private Bitmap plainFrame() {
        Bitmap frame = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        return frame;
    }

    @Override
    public boolean isCaptureReady() {
        return surfaceWidth > 0 && mode == Mode.PREVIEWING && recording == null;
    }

    @Override
    public long getRecordingTime() {
        return recording == null ? 0L : SystemClock.elapsedRealtime() - recordingStartedAt;
    }

    @Override
    public void release() {
        runOnGlThread(() -> {
            recording = null;
            if (previewTexture != null) {
                previewTexture.release();
                previewTexture = null;
            }
        });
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

    /** Turns zoom-out on or off; the flag the screen passes (false) is kept by the engine only. */
    public void toggleZoomOutMode(boolean flag) {
        zoomOutMode = !zoomOutMode;
    }

    /** A zoomed-out preview sits on a colour background. */
    public SnowZoomOutDrawer.BackgroundMode getBackgroundMode() {
        return zoomOutMode ? SnowZoomOutDrawer.BackgroundMode.COLOR : SnowZoomOutDrawer.BackgroundMode.NONE;
    }

    /** Switches the camera on the GL thread; the preview keeps the listener's scale type. */
    public void switchCamera(ScreenStatusListener screenStatusListener) {
        runOnGlThread(() -> CameraManagerCreator.getInstance().switchCamera());
    }
}
