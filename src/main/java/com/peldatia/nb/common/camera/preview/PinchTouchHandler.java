/*
 * Routes an InterceptTouchLinearLayout's intercept check to the fragment's pinch handling.
 */
package com.peldatia.nb.common.camera.preview;

import android.view.MotionEvent;

import com.peldatia.nb.common.component.view.InterceptTouchLinearLayout;

final class PinchTouchHandler implements InterceptTouchLinearLayout.InterceptTochListener {

    private final CameraPreviewFragment fragment;

    private PinchTouchHandler(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static InterceptTouchLinearLayout.InterceptTochListener create(CameraPreviewFragment fragment) {
        return new PinchTouchHandler(fragment);
    }

    @Override
    public boolean shouldIntercept(MotionEvent ev) {
        // The fragment's answer is returned as is, so handlePinchTouch alone decides whether the
        // event is intercepted.
        return fragment.handlePinchTouch(ev);
    }
}
