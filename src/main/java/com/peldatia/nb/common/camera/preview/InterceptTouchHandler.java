/*
 * Routes an InterceptTouchLinearLayout's intercept check to the fragment's handleInterceptTouch.
 */
package com.peldatia.nb.common.camera.preview;

import android.view.MotionEvent;

import com.peldatia.nb.common.component.view.InterceptTouchLinearLayout;

final class InterceptTouchHandler implements InterceptTouchLinearLayout.InterceptTochListener {

    private final CameraPreviewFragment fragment;

    private InterceptTouchHandler(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static InterceptTouchLinearLayout.InterceptTochListener create(CameraPreviewFragment fragment) {
        return new InterceptTouchHandler(fragment);
    }

    @Override
    public boolean shouldIntercept(MotionEvent ev) {
        // The fragment's boolean is returned unchanged, so handleInterceptTouch alone decides
        // whether the layout intercepts the event.
        return fragment.handleInterceptTouch(ev);
    }
}
