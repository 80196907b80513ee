/*
 * Shutter button gestures; on release, isStopRecord chooses stopping a recording over a plain
 * release.
 */
package com.peldatia.nb.common.camera.shutter;

import android.view.MotionEvent;

public interface CameraShutterTouchCallback
{
    void onShutterTap();

    void onTouchDown(MotionEvent e);

    void onShutterRelease(boolean recordPrepared, boolean isStopRecord);

    void onShutterLongPress();

    void onTouchUp(MotionEvent e);

    void onTouchMove(MotionEvent e);
}
