/*
 * Wraps a CameraManager so camera-changing calls run in order on one dedicated HandlerThread,
 * while most getters, listener registration and some setters go straight to the delegate on the
 * caller's thread. Each queued call is a Runnable carried in a Message whose code groups related
 * operations. Calls that restart, reshape or tear down the camera first discard everything still
 * queued. The handler only exists once the looper starts, so each queued call first waits on a
 * shared lock that the thread's onLooperPrepared signals. Two state queries also look at pending
 * codes to answer for work still in the queue.
 */
package com.peldatia.nb.common.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.snow.constants.CommonConstants;
import com.snowcorp.snow.camera.CameraConstants.CameraRatio;
import com.snowcorp.snow.camera.hand.HandInfo;

import java.util.List;

import rx.Observable;

public class CameraManagerBgThreadProxy implements CameraManager {
    /**
     * Monitor for handler creation: onLooperPrepared notifies it and awaitHandler waits on it.
     */
    private final Object lock = new Object();
    /**
     * Null until the background looper is prepared; set on that thread and used by every queued
     * call after awaitHandler.
     */
    private EnhancedHandler handler;
    CameraManager delegate;
    /**
     * Started by the constructor; the handler is built on this thread, so its Messages run here.
     */
    private HandlerThread handlerThread = new HandlerThread(CameraManagerBgThreadProxy.class.getSimpleName()) {
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Created before the notify so that waiters woken by notifyAll have a handler to use.
            handler = new EnhancedHandler(getLooper());
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    };

    public CameraManagerBgThreadProxy(CameraManagerImpl delegate) {
        // The handler appears asynchronously after this, so a queued call made right after
        // construction blocks in awaitHandler until it exists.
        handlerThread.start();
        this.delegate = delegate;
    }

    // Blocks until the background looper has created the handler.
    private void awaitHandler() {
        synchronized (lock) {
            // If the handler already exists this returns at once without waiting.
            if(handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the method then returns without waiting
                    // further.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public PreviewSize findBestPreviewSize(PreviewSize aspectRatio) {
        return delegate.findBestPreviewSize(aspectRatio);
    }

    @Override
    public List<FaceInfo> getFaceInfos() {
        return delegate.getFaceInfos();
    }

    @Override
    public void setFocusPoint(float x, float y) {
        awaitHandler();
        // Focus calls share code 5 and are appended without cancelling earlier work, so they run
        // after anything already queued.
        handler.send(5, ()->{ delegate.setFocusPoint(x , y); });
    }

    @Override
    public void focusOnPoint(float x, float y, Runnable success) {
        awaitHandler();
        handler.send(5, ()->{ delegate.focusOnPoint(x, y, success);});
    }

    @Override
    public void setZoom(int value) {
        awaitHandler();
        // Zoom calls share code 8 and queue in call order, so repeated zoom steps apply one after
        // another.
        handler.send(8, ()->{ delegate.setZoom(value); });
    }

    @Override
    public void zoomIn() {
        awaitHandler();
        handler.send(8, ()->{ delegate.zoomIn(); });
    }

    @Override
    public void zoomOut() {
        awaitHandler();
        handler.send(8, ()->{ delegate.zoomOut(); });
    }

    @Override
    public void setFrameSize(int width, int height) {
        // Runs on the caller's thread rather than the queue, so it can take effect before earlier
        // queued calls have run.
        delegate.setFrameSize(width, height);
    }

    @Override
    public void startPreviewWithRatio(SurfaceTexture surfaceTexture, CameraRatio ratio, Runnable success) {
        awaitHandler();
        // Dropping every pending task lets a preview start supersede queued focus, zoom or earlier
        // starts; a task already running is not interrupted.
        handler.cancelAll(null);
        handler.send(0, ()->{ delegate.startPreviewWithRatio(surfaceTexture, ratio, success); });
    }

    @Override
    public void startPreviewWithRatioAndFlip(SurfaceTexture surfaceTexture, CameraRatio ratio, boolean frontCamera, Runnable success) {
        awaitHandler();
        handler.cancelAll(null);
        // Shares code 2 with startPreview; hasFlash checks that code to account for a start still
        // waiting in the queue.
        handler.send(2, ()->{ delegate.startPreviewWithRatioAndFlip(surfaceTexture, ratio, frontCamera, success);
        });
    }

    @Override
    public void startPreview(SurfaceTexture surfaceTexture, boolean frontCamera, Runnable success) {
        awaitHandler();
        handler.cancelAll(null);
        handler.send(2, ()->{ delegate.startPreview(surfaceTexture, frontCamera, success);});
    }

    @Override
    public void addCallback(CameraManagerCallback cameraCallback) {
        delegate.addCallback(cameraCallback);
    }

    @Override
    public void setRenderListener(RequestRenderListener listener) {
        delegate.setRenderListener(listener);
    }

    @Override
    public void changeRatio(CameraRatio ratio, Runnable success) {
        awaitHandler();
        handler.cancelAll(null);
        handler.send(7, ()-> { delegate.changeRatio(ratio, success); });
    }

    @Override
    public void setFlash(boolean flash) {
        delegate.setFlash(flash);
    }

    @Override
    public boolean startFaceDetection(Camera.FaceDetectionListener fdListener) {
        return delegate.startFaceDetection(fdListener);
    }

    @Override
    public void removeCallback(CameraManagerCallback cameraCallback) {
        delegate.removeCallback(cameraCallback);
    }

    @Override
    public void setTorchEnabled(boolean enabled) {
        awaitHandler();
        handler.send(4, ()-> { delegate.setTorchEnabled(enabled); });
    }

    @Override
    public boolean isRunning() {
        return delegate.isRunning();
    }

    @Override
    public void release() {
        awaitHandler();
        handler.cancelAll(null);
        // The cancel first drops pending work, so release runs right after whatever task is
        // currently executing; sendUnchecked queues it whatever the paused flag says.
        handler.sendUnchecked(3, ()-> { delegate.release(); });
    }

    @Override
    public void reloadLicense() {
        delegate.reloadLicense();
    }

    @Override
    public void setFrontCamera(boolean frontCamera) {
        awaitHandler();
        handler.send(9, ()-> { delegate.setFrontCamera(frontCamera); });
    }

    @Override
    public void switchCamera() {
        awaitHandler();
        // This uses sendUnchecked, so the switch is queued even while sending is paused.
        handler.cancelAll(null);
        handler.sendUnchecked(1, ()-> { delegate.switchCamera(); });
    }

    @Override
    public void setAutoExposure(boolean locked) {
        awaitHandler();
        handler.send(10, ()-> { delegate.setAutoExposure(locked); });
    }

    @Override
    public PreviewSize getPreviewSize() {
        // Passes REFERENCE_SIZE element 1 as the first argument and element 0 as the second, each
        // truncated to int, and runs the lookup on the caller's thread.
        return findBestPreviewSize(new PreviewSize((int) CommonConstants.REFERENCE_SIZE[1] , (int) CommonConstants.REFERENCE_SIZE[0]));
    }

    @Override
    public void setHandDetection(boolean enable) {
        awaitHandler();
        handler.send(11, ()-> { delegate.setHandDetection(enable); });
    }

    @Override
    public boolean hasFlash() {
        awaitHandler();
        // Example: with a start queued under code 2 and the delegate still reporting no flash,
        // this returns true; once that task has run, only the delegate's answer counts.
        return delegate.hasFlash() || handler.hasMessages(2); //in background
    }

    @Override
    public void pinchZoomIn() {
        awaitHandler();
        handler.send(6, ()-> { delegate.pinchZoomIn(); });
    }

    @Override
    public void pinchZoomOut() {
        awaitHandler();
        handler.send(6, ()-> { delegate.pinchZoomOut(); });
    }

    @Override
    public boolean isTorchMode() {
        return delegate.isTorchMode();
    }

    @Override
    public boolean isCapturing() {
        return delegate.isCapturing();
    }

    @Override
    public boolean isStarted() {
        return delegate.isStarted();
    }

    @Override
    public boolean isFaceDetecting() {
        return delegate.isFaceDetecting();
    }

    @Override
    public Observable<CameraState> getStateObservable() {
        return delegate.getStateObservable();
    }

    @Override
    public boolean isZoomSupported() {
        return delegate.isZoomSupported();
    }

    @Override
    public boolean isHandDetecting() {
        return delegate.isHandDetecting();
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public void stopFaceDetection() {
        delegate.stopFaceDetection();
    }

    @Override
    public void stopHandDetection() {
        awaitHandler();
        handler.send(11, ()-> { delegate.stopHandDetection(); });
    }

    @Override
    public List<HandInfo> getHandInfos() {
        return delegate.getHandInfos();
    }

    @Override
    public boolean isMirrored() {
        awaitHandler();
        // True while a switchCamera task under code 1 is still pending, before the delegate
        // reflects the switch.
        return delegate.isMirrored() || handler.hasMessages(1); //in background
    }

    @Override
    public boolean isFrontCamera() {
        return delegate.isFrontCamera();
    }

    @Override
    public void lockAutoFocus() {
        awaitHandler();
        // Only clears the queue: every pending task is discarded and nothing new is sent, so
        // queued focus or zoom requests never run.
        handler.cancelAll(null);
    }

    @Override
    public Observable<Boolean> getPreviewReadyObservable() {
        return delegate.getPreviewReadyObservable();
    }

    @Override
    public CameraState getState() {
        return delegate.getState();
    }


    /**
     * Wraps an Android Handler whose callback is this object, so messages run their Runnables on
     * the looper thread one at a time, in send order.
     */
    private static class EnhancedHandler implements Handler.Callback {
        private Handler handler;
        /**
         * When true, send discards tasks without queuing them; sendUnchecked ignores it.
         */
        private boolean paused;

        public EnhancedHandler(Looper looper) {
            handler = new Handler(looper, this);
        }

        public void send(int msg, Runnable task) {
            if(!paused) {
                // The message is tagged with the code so hasMessages can match it later; obj
                // carries the task.
                Message message = handler.obtainMessage(msg);
                message.obj = task;
                handler.sendMessage(message);
            }
        }

        public void cancelAll(Object token) {
            // A null token removes every pending message and callback whatever its code.
            handler.removeCallbacksAndMessages(token);
        }

        public void setPaused(boolean pause) {
            this.paused = pause;
        }

        public boolean hasMessages(int msg) {
            return handler.hasMessages(msg);
        }

        // Sends even while paused.
        public void sendUnchecked(int msg, Runnable task) {
            Message message = handler.obtainMessage(msg);
            message.obj = task;
            handler.sendMessage(message);
        }

        @Override
        public boolean handleMessage(Message msg) {
            ((Runnable)msg.obj).run();
            // Every message sent through this class carries a Runnable in obj; returning true
            // marks it handled so the Handler does nothing more.
            return true;
        }
    }
}
