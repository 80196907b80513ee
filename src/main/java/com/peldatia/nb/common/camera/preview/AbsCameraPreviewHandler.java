/*
 * Base class for camera preview handlers: subclasses supply view binding, shutter readiness,
 * capture state and event reactions, while the base gives no-op hooks and tracks event-bus
 * registration. attach and detach bracket a handler's active life. They register this object with
 * the bus from BusProvider and set the attached flag that isAttached reports, so each attach
 * should be matched by one detach.
 */
package com.peldatia.nb.common.camera.preview;

import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.peldatia.nb.common.camera.decoration.AbstractDecorationFragment;
import com.peldatia.nb.common.camera.shutter.VolumeKeyShutterCallback;
import com.peldatia.nb.common.component.BubbleCoachMarkManager;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.snowcorp.snow.camera.CoreRenderer;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsCameraPreviewHandler {
    /**
     * Starts false, so the shutter stays disabled until setShutterEnabled(true) runs; the
     * AtomicBoolean lets threads other than the setter see the latest value.
     */
    protected AtomicBoolean shutterEnabled = new AtomicBoolean(false);
    private boolean attached;
    protected VolumeKeyShutterCallback volumeKeyShutterCallback;
    /**
     * Both callbacks stay null until their setters run, so subclasses must check for null before
     * using them.
     */
    protected ShutterStatusCallback shutterStatusCallback;


    public abstract void start();

    public void onPreviewStarted() {
    }

    public void onPreviewStopped() {
    }

    public abstract void bindView(View root);

    public abstract void setDecorationFragment(AbstractDecorationFragment fragment);

    public abstract void setEventPopupListener(CameraPreviewFragment.EventPopupListener eventPopupListener);

    public boolean isBlocked() {
        return false;
    }

    public void setShutterStatusCallback(ShutterStatusCallback shutterStatusCallback) {
        this.shutterStatusCallback = shutterStatusCallback;
    }

    public void setVolumeKeyShutterCallback(VolumeKeyShutterCallback volumeKeyShutterCallback) {
        this.volumeKeyShutterCallback = volumeKeyShutterCallback;
    }

    public abstract boolean isShutterReady();

    public abstract boolean isCapturing();

    public abstract void onFriendPicked(FriendPickedSendEvent event);

    public abstract void onTimer(long elapsedMills);

    public boolean isRecordingVideo() {
        return false;
    }

    public abstract void showOnView(View view, FragmentManager fm);

    /**
     * The default key hooks return false, which under Android key handling means the event is not
     * consumed and passes on.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public void setShutterEnabled(boolean enabled) {
        shutterEnabled.set(enabled);
    }

    /**
     * The base version uses none of its arguments; it registers with the bus first and sets
     * attached only afterward.
     */
    public void attach(View root, CoreRenderer coreRenderer, BubbleCoachMarkManager coachMarkManager) {
        BusProvider.getInstance().register(this);
        attached = true;
    }

    public abstract void onCameraSwitched(boolean frontCam);

    public void onCameraVisibilityChanged(boolean isVisible) {
    }

    public boolean hasOverlay() {
        return false;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setPreviewEnabled(boolean flag) {
    }

    /** Dark text reads on the color background the preview may show. */
    public void setDarkTextMode(boolean darkText) {
    }

    /**
     * Clears the flag before unregistering, the reverse of the order in attach.
     */
    public void detach() {
        attached = false;
        BusProvider.getInstance().unregister(this);
    }
}
