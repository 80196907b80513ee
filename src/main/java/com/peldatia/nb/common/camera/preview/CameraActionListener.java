/*
 * Receives a touch gesture by phase: press, move and release each get the MotionEvent.
 */
package com.peldatia.nb.common.camera.preview;

import android.view.MotionEvent;

public interface CameraActionListener {
    public void onActionDown(MotionEvent event);
    public void onActionMove(MotionEvent event);
    public void onActionUp(MotionEvent event);
}
