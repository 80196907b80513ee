// Stand-in for the camera engine's video-note renderer: shows the camera as it comes and records
// video notes through TinyPreviewEncoder; stickers are kept but not drawn (see CoreRenderer).
package com.snowcorp.snow.camera.renderer;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.encoder.TinyPreviewEncoder;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.opengl.texture.RecordTextureDrawer;
import com.peldatia.snow.database.sharedpref.CameraConfigSharedPref;
import com.snowcorp.snow.camera.CoreRenderer;

/**
 * The chat video-note camera. The preview starts when startPreview is called and the surface
 * exists, whichever comes last. Recording runs from setRecordingEnabled(true) until the duration
 * limit or stopRecording; a cancelable recording stopped early is dropped.
 */
public class ChatVideoNoteRenderer extends CoreRenderer {
    private static final String TAG = ChatVideoNoteRenderer.class.getSimpleName();

    private final TinyPreviewEncoder encoder = new TinyPreviewEncoder();
    private SurfaceTexture surfaceTexture;
    private boolean previewRequested;
    private long recordingDuration;
    private boolean cancelable;
    private Sticker sticker;

    public ChatVideoNoteRenderer(GLSurfaceView glSurfaceView) {
        super(glSurfaceView);
    }

    /** Video notes open on the camera facing the user chose last time. */
    public void initialize() {
        CameraManagerCreator.getInstance().setFrontCamera(CameraConfigSharedPref.getPrefs().isFrontVideoNoteCamera());
    }

    public void startPreview() {
        runOnGlThread(() -> {
            previewRequested = true;
            if (surfaceTexture != null) {
                super.startCameraPreview(surfaceTexture);
            }
        });
    }

    @Override
    protected void startCameraPreview(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        if (previewRequested) {
            super.startCameraPreview(surfaceTexture);
        }
    }

    public boolean isPrepared() {
        return surfaceTexture != null;
    }

    public boolean isReadyToRecord() {
        return isPrepared() && !encoder.isRecording();
    }

    public void setEncodeListener(TinyPreviewEncoder.TinyPreviewEncodeListener encodeListener) {
        encoder.setListener(encodeListener);
    }

    public void setRecordingDuration(long recordingDuration) {
        this.recordingDuration = recordingDuration;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setRecordingEnabled(boolean enabled) {
        if (enabled) {
            runOnGlThread(() -> {
                encoder.startEncoding(new RecordTextureDrawer(CameraManagerCreator.getInstance().isMirrored()), TAG, false, recordingDuration);
                encoder.dispatchStart();
            });
        } else {
            encoder.setRecordingEnabled(false);
        }
    }

    public void stopRecording() {
        runOnGlThread(() -> encoder.stopRecording(!cancelable));
    }

    public boolean isRecording() {
        return encoder.isRecording();
    }

    /** Still encoding while recording or while a finished recording is being written. */
    public boolean isEncoding() {
        return encoder.isRecording() || encoder.isStopPending();
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }

    public void clearSticker() {
        this.sticker = null;
    }

    /** Runs on the GL thread (see TinyCameraPreviewView.switchCamera). */
    public void switchCamera() {
        CameraManagerCreator.getInstance().switchCamera();
    }

    @Override
    protected void onFrameDrawn(int textureId, SurfaceTexture surfaceTexture) {
        encoder.encodeFrame(textureId, surfaceTexture);
    }

    @Override
    public void release() {
        super.release();
        runOnGlThread(encoder::releaseEncoder);
    }
}
