/*
 * Runnable bound to one publisher fragment. It turns off the torch if it is on, closes the
 * activity, and opens the splash screen.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.snow.feature.intro.SplashActivity;

final class LiveCastPublisherFragment$$Lambda$4 implements Runnable {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$4(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$4(fragment);
    }

    @Override
    public void run() {
        // Confirm action of the unknown-error dialog: the torch goes off, then the app restarts from
        // the splash screen.
        if (CameraManagerCreator.getInstance().isTorchMode()) {
            CameraManagerCreator.getInstance().setTorchEnabled(false);
            // Unchecks the flash button so it matches the torch state just set.
            this.fragment.mBtnTapFlash.setChecked(false);
        }
        this.fragment.finishActivity();
        // Uses the fragment's context after finishActivity to open the splash screen.
        SplashActivity.start(this.fragment.getContext());
    }
}
