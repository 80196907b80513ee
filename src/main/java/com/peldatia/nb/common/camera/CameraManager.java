/*
 * Declares the contract for a camera controller: lifecycle through resume, release and observable
 * state, preview start on a SurfaceTexture with ratio and mirroring choices, zoom, focus,
 * exposure, flash and torch, and face and hand detection. Listeners learn of start, stop, errors
 * and preview size changes through registered CameraManagerCallback objects, and a
 * RequestRenderListener receives redraw requests. By its own notes, resume is called when camera
 * use begins and the left/right flip is decided in advance.
 */
package com.peldatia.nb.common.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.snowcorp.snow.camera.CameraConstants.CameraRatio;
import com.snowcorp.snow.camera.hand.HandInfo;

import java.util.List;

import rx.Observable;

public interface CameraManager {

    /**
     * Lifecycle states, read once through getState or followed over time through
     * getStateObservable.
     */
    enum CameraState {
        STOPPING, STOPPED, STARTING, STARTED
    }

    /**
     * Immutable width and height pair, used for the current preview size and as both the input and
     * the result of findBestPreviewSize.
     */
    public static class PreviewSize {
        private final int width;
        private final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Adapter whose four callbacks do nothing, so a listener can override only the events it
     * needs.
     */
    class SimpleCameraManagerCallback implements CameraManagerCallback {

        @Override
        public void onCameraStarted() {

        }

        @Override
        public void onCameraStopped() {

        }

        @Override
        public void onCameraError() {

        }

        @Override
        public void onPreviewSizeChanged(CameraManager.PreviewSize previewSize) {

        }
    }

    /**
     * Listener type registered with addCallback and removed with removeCallback.
     */
    public static interface CameraManagerCallback {

        public void onPreviewSizeChanged(PreviewSize previewSize);

        /**
         * 카메라가 시작 되었을 때 불린다.
         */
        void onCameraStarted();

        /**
         * 카메라가 멈추었을 때 불린다.
         */
    	void onCameraStopped();

        /**
         * 카메라 관련 오류가 났을 때 불린다.
         */
        void onCameraError();
    }

    /**
     * 카메라가 준비가 되었을 때 불린다.
     */
    public Observable<Boolean> getPreviewReadyObservable();


    public void addCallback(CameraManagerCallback cb);

    public void removeCallback(CameraManagerCallback cb);

    /**
     * One zoom step back, for a closing pinch.
     */
    public void pinchZoomOut();

    /**
     * 카메라 사용이 시작될 때 호출해야 한다.
     */
    public void resume();

    void changeRatio(CameraRatio ratio, Runnable afterTask);

    public PreviewSize getPreviewSize();

    CameraState getState();

    Observable<CameraState> getStateObservable();

    public boolean isStarted();

    public boolean isRunning();

    public void setFocusPoint(final float x, final float y);

    public void focusOnPoint(float x, float y, final Runnable afterTask);

    public void setZoom(int value);

    /** One zoom step closer, up to the camera's maximum. */
    void zoomIn();

    /** One zoom step back, down to no zoom. */
    void zoomOut();

    boolean isZoomSupported();

    public void lockAutoFocus();

    /**
     * 카메라 좌/우측 반전여부를 사전에 결정해 놓아야 한다.
     */
    public void setFrontCamera(boolean useFrontCameraFlip);

    public void setFrameSize(int width, int height);

    public void setAutoExposure(boolean isAutoExposure);
    public void setFlash(boolean flash);

    public boolean isTorchMode();

    public void setTorchEnabled(boolean isEnabled);

    public void setRenderListener(RequestRenderListener renderListener);

    /**
     * Callback set through setRenderListener for redraw requests.
     */
    public static interface RequestRenderListener {
        public void onRequestRender();
    }


    public boolean hasFlash();

    public boolean isMirrored();

    boolean isFrontCamera();

    public void switchCamera();

    public void pinchZoomIn();

    boolean isCapturing();

    /**
     * Takes the platform face detection listener; detection is ended through stopFaceDetection and
     * checked with isFaceDetecting.
     */
    boolean startFaceDetection(Camera.FaceDetectionListener listener);

    public void stopFaceDetection();

    /**
     * Hand detection is toggled here, queried with isHandDetecting and stopped with
     * stopHandDetection.
     */
    void setHandDetection(boolean enableHandDetection);

    boolean isFaceDetecting();

    boolean isHandDetecting();

    public void stopHandDetection();

    public void release();

    /** A new face-tracking licence file is in place. */
    void reloadLicense();

    /**
     * Three preview entry points on a SurfaceTexture: with a ratio, with a ratio and explicit
     * mirroring, or with mirroring alone.
     */
    void startPreviewWithRatio(SurfaceTexture surface, CameraRatio cameraRatio, Runnable callback);
    void startPreviewWithRatioAndFlip(SurfaceTexture surface, CameraRatio cameraRatio, boolean useMirroring, Runnable callback);
    void startPreview(SurfaceTexture surface, final boolean useMirroring, Runnable callback);

    /**
     * 얼굴 정보를 전달한다.
     */
    List<FaceInfo> getFaceInfos();

    List<HandInfo> getHandInfos();

    PreviewSize findBestPreviewSize(PreviewSize previewSize);
}
