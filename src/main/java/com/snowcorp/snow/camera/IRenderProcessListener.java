package com.snowcorp.snow.camera;

import android.graphics.Bitmap;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.object.sticker.scenario.StickerScenarioConstants;
import com.peldatia.snow.media.MediaType;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * What a renderer reports to the screen hosting it. Callbacks come on the GL thread. Each host
 * handles the events it shows, so every callback does nothing unless overridden.
 */
public interface IRenderProcessListener {

    /** The GL surface and the renderer's programs are ready. */
    default void onGlInitializeCompleted() {
    }

    /** The camera preview is running on the renderer's surface. */
    default void onSurfaceReady() {
    }

    /** Drawn a frame. */
    default void onPostRender() {
    }

    default void onCaptureStarted() {
    }

    /** A capture began; the host fades its capture animation in and out over these times (ms). */
    default void onCaptureStarted(int fadeInDuration, int fadeOutDuration) {
    }

    /** A capture ended: a photo comes as a bitmap without a path, a video with its file path and first frame. */
    default void onCaptureCompleted(MediaType mediaType, String filePath, Bitmap bitmap) {
    }

    default void onCaptureFailed(int messageResId) {
    }

    default void onCaptureException(Exception e) {
    }

    default void onRenderError(int messageResId) {
    }

    /** A captured frame to save, with the faces found on it and the camera ratio type it was taken at. */
    default void saveBitmap(Bitmap bitmap, ArrayList<FaceInfo> faceList, int ratio) {
    }

    default void onEncoderStopped(String filePath) {
    }

    /** A recorded video was written to tmpVideoFile by the named encoder. */
    default void onVideoSaved(String filePath, File tmpVideoFile) {
    }

    default void onStickerTriggered(int numFaces, int numHands, StickerTriggerInfo triggerInfo) {
    }

    default void onScenarioStateChanged(StickerScenarioConstants.ScenarioStateEvent state) {
    }

    /** The renderer wants the saved filter settings applied. */
    default void loadFilterAsync() {
    }

    default void refreshTriggerState() {
    }

    /** Rendering stopped for good; the host resets its capture state. */
    default void onRenderFinished() {
    }
}
