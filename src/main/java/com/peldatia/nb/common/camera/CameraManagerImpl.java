package com.peldatia.nb.common.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.camera.facedetection.PreviewCallbackManager;
import com.peldatia.nb.common.camera.facedetection.ProcessCallback;
import com.peldatia.snow.constants.CommonConstants;
import com.snowcorp.snow.camera.CameraConstants.CameraRatio;
import com.snowcorp.snow.camera.hand.HandInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The camera on android.hardware.Camera. It is driven from one thread (CameraManagerBgThreadProxy's);
 * callbacks are called on that thread, and startPreview/changeRatio completion tasks on the main
 * thread. Preview frames go to a PreviewCallbackManager; faces come from the camera's own face
 * detection. Hand detection needs a tracking engine, which this camera has not, so it stays off.
 */
public class CameraManagerImpl implements CameraManager {

    private static final int PREVIEW_BUFFER_COUNT = 2;

    /**
     * True from a change of camera side until the preview on the new side has started (or
     * failed).
     */
    private static volatile boolean switchingCamera;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraManagerCallback> callbacks = new CopyOnWriteArrayList<>();
    private final BehaviorSubject<CameraState> stateSubject = BehaviorSubject.create(CameraState.STOPPED);
    private final BehaviorSubject<Boolean> previewReadySubject = BehaviorSubject.create(false);
    private final PreviewCallbackManager previewCallbackManager = new PreviewCallbackManager();
    private final ProcessCallback processCallback = CameraManagerImpl$$Lambda$2.lambdaFactory$(this);

    private volatile Camera camera;
    private int cameraId = -1;
    private boolean frontCamera = true;
    private boolean mirrored;
    private boolean torchEnabled;
    private boolean flash;
    private volatile boolean faceDetecting;
    private Camera.FaceDetectionListener faceDetectionListener;
    private volatile List<FaceInfo> faceInfos = Collections.emptyList();
    private CameraRatio ratio = CameraRatio.RATIO_16_9;
    private SurfaceTexture surfaceTexture;
    private PreviewSize previewSize;
    private int frameWidth;
    private int frameHeight;
    private RequestRenderListener renderListener;

    // region lambdas

    /**
     * A new camera frame is ready in the surface texture: ask for a render.
     */
    static void lambda$init$0(CameraManagerImpl manager, SurfaceTexture surfaceTexture) {
        RequestRenderListener listener = manager.renderListener;
        if (listener != null) {
            listener.onRequestRender();
        }
    }

    /**
     * Runs on the main thread once a restarted preview has its new size.
     */
    static void lambda$null$2(CameraManagerImpl manager, Runnable afterTask) {
        if (afterTask != null) {
            afterTask.run();
        }
    }

    /**
     * Frame processing stopped: faces found so far are stale.
     */
    void onProcessStopped() {
        faceInfos = Collections.emptyList();
    }

    // endregion

    private void setState(CameraState state) {
        stateSubject.onNext(state);
    }

    @Override
    public Observable<Boolean> getPreviewReadyObservable() {
        return previewReadySubject.asObservable();
    }

    @Override
    public void addCallback(CameraManagerCallback cb) {
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    @Override
    public void removeCallback(CameraManagerCallback cb) {
        callbacks.remove(cb);
    }

    /**
     * One zoom step back (a pinch closing; the proxy queues it with pinchZoomIn, its zoom-in pair).
     */
    @Override
    public void pinchZoomOut() {
        zoomOut();
    }

    /** The camera opens with startPreview: nothing to do before. */
    @Override
    public void resume() {
    }

    @Override
    public void changeRatio(CameraRatio ratio, Runnable afterTask) {
        this.ratio = ratio;
        if (surfaceTexture == null) {
            if (afterTask != null) {
                mainHandler.post(afterTask);
            }
            return;
        }
        SurfaceTexture surface = surfaceTexture;
        closeCamera();
        openAndStart(surface);
        mainHandler.post(CameraManagerImpl$$Lambda$3.lambdaFactory$(this, afterTask));
    }

    @Override
    public PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public CameraState getState() {
        return stateSubject.getValue();
    }

    @Override
    public Observable<CameraState> getStateObservable() {
        return stateSubject.asObservable();
    }

    @Override
    public boolean isStarted() {
        return getState() == CameraState.STARTED;
    }

    @Override
    public boolean isRunning() {
        return camera != null;
    }

    /**
     * x and y are 0..1 across the preview; the camera focuses and meters there.
     */
    @Override
    public void setFocusPoint(float x, float y) {
        focusOnPoint(x, y, null);
    }

    @Override
    public void focusOnPoint(float x, float y, final Runnable afterTask) {
        Camera c = camera;
        if (c == null) {
            return;
        }
        try {
            Camera.Parameters params = c.getParameters();
            // Camera areas run from -1000 to 1000 on both axes.
            int centerX = Math.round(x * 2000f - 1000f);
            int centerY = Math.round(y * 2000f - 1000f);
            int left = Math.max(-1000, centerX - 100);
            int top = Math.max(-1000, centerY - 100);
            Rect area = new Rect(left, top, Math.min(1000, left + 200), Math.min(1000, top + 200));
            List<Camera.Area> areas = Collections.singletonList(new Camera.Area(area, 1000));
            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(areas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                params.setMeteringAreas(areas);
            }
            if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                c.setParameters(params);
                c.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (afterTask != null) {
                            mainHandler.post(afterTask);
                        }
                    }
                });
            } else {
                c.setParameters(params);
                if (afterTask != null) {
                    mainHandler.post(afterTask);
                }
            }
        } catch (RuntimeException e) {
            notifyError();
        }
    }

    @Override
    public void setZoom(int value) {
        Camera c = camera;
        if (c == null) {
            return;
        }
        Camera.Parameters params = c.getParameters();
        if (params.isZoomSupported()) {
            params.setZoom(Math.max(0, Math.min(value, params.getMaxZoom())));
            c.setParameters(params);
        }
    }

    @Override
    public void zoomIn() {
        stepZoom(1);
    }

    @Override
    public void zoomOut() {
        stepZoom(-1);
    }

    private void stepZoom(int step) {
        Camera c = camera;
        if (c != null) {
            setZoom(c.getParameters().getZoom() + step);
        }
    }

    @Override
    public boolean isZoomSupported() {
        Camera c = camera;
        return c != null && c.getParameters().isZoomSupported();
    }

    /**
     * Cancels a running auto focus so the focus stays where it is.
     */
    @Override
    public void lockAutoFocus() {
        Camera c = camera;
        if (c != null) {
            c.cancelAutoFocus();
        }
    }

    /**
     * Takes effect at the next start.
     */
    @Override
    public void setFrontCamera(boolean useFrontCamera) {
        if (camera != null && frontCamera != useFrontCamera) {
            switchingCamera = true;
        }
        this.frontCamera = useFrontCamera;
    }

    /**
     * True while the camera is being changed to the other side.
     */
    public static boolean isSwitchingCamera() {
        return switchingCamera;
    }

    /**
     * True when the device has at most one camera, so there is no other side to switch to.
     */
    public static boolean isSingleCameraDevice() {
        return Camera.getNumberOfCameras() <= 1;
    }

    @Override
    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    @Override
    public void setAutoExposure(boolean isAutoExposure) {
        Camera c = camera;
        if (c == null) {
            return;
        }
        Camera.Parameters params = c.getParameters();
        if (params.isAutoExposureLockSupported()) {
            params.setAutoExposureLock(!isAutoExposure);
            c.setParameters(params);
        }
    }

    /**
     * Remembered only: photos are read from the rendered preview, so no flash fires for them.
     */
    @Override
    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    @Override
    public boolean isTorchMode() {
        return torchEnabled;
    }

    @Override
    public void setTorchEnabled(boolean isEnabled) {
        Camera c = camera;
        torchEnabled = isEnabled;
        if (c == null || !hasFlash()) {
            return;
        }
        Camera.Parameters params = c.getParameters();
        params.setFlashMode(isEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        c.setParameters(params);
    }

    @Override
    public void setRenderListener(RequestRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public boolean hasFlash() {
        Camera c = camera;
        if (c == null) {
            return false;
        }
        List<String> modes = c.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public boolean isMirrored() {
        return mirrored;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Restarts the preview on the other camera.
     */
    @Override
    public void switchCamera() {
        switchingCamera = true;
        frontCamera = !frontCamera;
        SurfaceTexture surface = surfaceTexture;
        closeCamera();
        if (surface != null) {
            openAndStart(surface);
        }
    }

    /**
     * One zoom step closer (a pinch opening). Photos are read from the rendered preview, not
     * taken by the camera.
     */
    @Override
    public void pinchZoomIn() {
        zoomIn();
    }

    /**
     * The camera takes no pictures itself (see pinchZoomIn).
     */
    @Override
    public boolean isCapturing() {
        return false;
    }

    /**
     * Uses the camera's face detection; returns false when the camera is closed or has none.
     */
    @Override
    public boolean startFaceDetection(final Camera.FaceDetectionListener listener) {
        Camera c = camera;
        faceDetectionListener = listener;
        if (c == null || c.getParameters().getMaxNumDetectedFaces() <= 0) {
            return false;
        }
        c.setFaceDetectionListener(new Camera.FaceDetectionListener() {
            @Override
            public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                List<FaceInfo> infos = new ArrayList<>();
                for (Camera.Face face : faces) {
                    infos.add(toFaceInfo(face));
                }
                faceInfos = infos;
                if (listener != null) {
                    listener.onFaceDetection(faces, camera);
                }
            }
        });
        try {
            if (!faceDetecting) {
                c.startFaceDetection();
            }
            faceDetecting = true;
        } catch (RuntimeException e) {
            faceDetecting = false;
        }
        return faceDetecting;
    }

    /**
     * The camera reports faces from -1000 to 1000; FaceInfo gets them as 0..1 of the frame.
     */
    private FaceInfo toFaceInfo(Camera.Face face) {
        FaceInfo info = new FaceInfo();
        float left = (face.rect.left + 1000f) / 2000f;
        float top = (face.rect.top + 1000f) / 2000f;
        float width = face.rect.width() / 2000f;
        float height = face.rect.height() / 2000f;
        info.setFaceId(face.id);
        info.setCenterX(left + width / 2f);
        info.setCenterY(top + height / 2f);
        info.setWidth(width);
        info.setHeight(height);
        info.setFaceCamera(frontCamera);
        return info;
    }

    @Override
    public void stopFaceDetection() {
        Camera c = camera;
        if (c != null && faceDetecting) {
            try {
                c.stopFaceDetection();
            } catch (RuntimeException ignored) {
                // Already stopped by the camera.
            }
        }
        faceDetecting = false;
        faceDetectionListener = null;
        processCallback.stopProcessing();
    }

    @Override
    public void setHandDetection(boolean enableHandDetection) {
    }

    @Override
    public boolean isFaceDetecting() {
        return faceDetecting;
    }

    @Override
    public boolean isHandDetecting() {
        return false;
    }

    @Override
    public void stopHandDetection() {
    }

    @Override
    public void release() {
        closeCamera();
        surfaceTexture = null;
    }

    /** No licensed tracker runs here (faces come from the camera's own detection): nothing to reload. */
    @Override
    public void reloadLicense() {
    }

    @Override
    public void startPreviewWithRatio(SurfaceTexture surface, CameraRatio cameraRatio, Runnable callback) {
        startPreviewWithRatioAndFlip(surface, cameraRatio, mirrored, callback);
    }

    @Override
    public void startPreviewWithRatioAndFlip(SurfaceTexture surface, CameraRatio cameraRatio, boolean useMirroring, Runnable callback) {
        this.ratio = cameraRatio;
        startPreview(surface, useMirroring, callback);
    }

    /**
     * Opens the chosen camera on the surface and starts the preview; the callback then runs on the
     * main thread. On failure the callbacks hear onCameraError and the callback does not run.
     */
    @Override
    public void startPreview(SurfaceTexture surface, boolean useMirroring, Runnable callback) {
        this.mirrored = useMirroring;
        closeCamera();
        if (openAndStart(surface) && callback != null) {
            mainHandler.post(callback);
        }
    }

    private boolean openAndStart(SurfaceTexture surface) {
        setState(CameraState.STARTING);
        try {
            return startCamera(surface);
        } finally {
            switchingCamera = false;
        }
    }

    private boolean startCamera(SurfaceTexture surface) {
        try {
            cameraId = findCameraId(frontCamera);
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Math.max(cameraId, 0), info);

            Camera.Parameters params = camera.getParameters();
            previewSize = findBestPreviewSize(targetSize());
            params.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);

            previewCallbackManager.configure(camera.getParameters(), info);
            Camera.Size size = camera.getParameters().getPreviewSize();
            int bufferSize = size.width * size.height * 3 / 2;
            for (int i = 0; i < PREVIEW_BUFFER_COUNT; i++) {
                camera.addCallbackBuffer(new byte[bufferSize]);
            }
            camera.setPreviewCallbackWithBuffer(previewCallbackManager);

            init(surface);
            camera.setPreviewTexture(surface);
            camera.startPreview();
            if (torchEnabled) {
                setTorchEnabled(true);
            }
            if (faceDetectionListener != null) {
                startFaceDetection(faceDetectionListener);
            }

            setState(CameraState.STARTED);
            previewReadySubject.onNext(true);
            for (CameraManagerCallback cb : callbacks) {
                cb.onPreviewSizeChanged(previewSize);
                cb.onCameraStarted();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            closeCamera();
            if (getState() != CameraState.STOPPED) {
                setState(CameraState.STOPPED);
            }
            notifyError();
            return false;
        }
    }

    private void init(SurfaceTexture surface) {
        surfaceTexture = surface;
        surface.setOnFrameAvailableListener(CameraManagerImpl$$Lambda$1.lambdaFactory$(this));
    }

    private void notifyError() {
        for (CameraManagerCallback cb : callbacks) {
            cb.onCameraError();
        }
    }

    private void closeCamera() {
        Camera c = camera;
        if (c == null) {
            return;
        }
        setState(CameraState.STOPPING);
        camera = null;
        faceDetecting = false;
        faceInfos = Collections.emptyList();
        try {
            c.setPreviewCallbackWithBuffer(null);
            c.stopPreview();
        } finally {
            c.release();
        }
        previewReadySubject.onNext(false);
        setState(CameraState.STOPPED);
        for (CameraManagerCallback cb : callbacks) {
            cb.onCameraStopped();
        }
    }

    private static int findCameraId(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    /**
     * The wanted preview size in landscape camera terms: the frame size when set, else the
     * reference size, reshaped to the current ratio.
     */
    private PreviewSize targetSize() {
        int longSide = Math.max(frameWidth, frameHeight);
        if (longSide <= 0) {
            longSide = (int) CommonConstants.REFERENCE_SIZE[1];
        }
        return new PreviewSize(longSide, Math.round(longSide / ratio.getRatio()));
    }

    @Override
    public List<FaceInfo> getFaceInfos() {
        return faceInfos;
    }

    @Override
    public List<HandInfo> getHandInfos() {
        return Collections.emptyList();
    }

    /**
     * Among the open camera's preview sizes, the one whose aspect ratio is nearest the wanted one
     * and, among those, whose area is nearest. With no open camera the wanted size itself.
     */
    @Override
    public PreviewSize findBestPreviewSize(PreviewSize wanted) {
        Camera c = camera;
        if (c == null) {
            return wanted;
        }
        List<Camera.Size> sizes = c.getParameters().getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return wanted;
        }
        float wantedRatio = (float) Math.max(wanted.getWidth(), wanted.getHeight()) / Math.min(wanted.getWidth(), wanted.getHeight());
        long wantedArea = (long) wanted.getWidth() * wanted.getHeight();
        Camera.Size best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float sizeRatio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float ratioDiff = Math.abs(sizeRatio - wantedRatio);
            long areaDiff = Math.abs((long) size.width * size.height - wantedArea);
            if (ratioDiff < bestRatioDiff - 0.01f || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return new PreviewSize(best.width, best.height);
    }
}
