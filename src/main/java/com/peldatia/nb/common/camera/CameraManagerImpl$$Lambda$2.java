/*
 * Turns a captured CameraManagerImpl into a ProcessCallback whose stopProcessing calls that
 * manager's onProcessStopped.
 */
package com.peldatia.nb.common.camera;

import com.peldatia.nb.common.camera.facedetection.ProcessCallback;

final /* synthetic */ class CameraManagerImpl$$Lambda$2 implements ProcessCallback {
    private final CameraManagerImpl arg$1;

    private CameraManagerImpl$$Lambda$2(CameraManagerImpl cameraManagerImpl) {
        this.arg$1 = cameraManagerImpl;
    }

    /**
     * Returns a new callback bound to the manager passed in.
     */
    public static ProcessCallback lambdaFactory$(CameraManagerImpl cameraManagerImpl) {
        return new CameraManagerImpl$$Lambda$2(cameraManagerImpl);
    }

    @Override
    public void stopProcessing() {
        this.arg$1.onProcessStopped();
    }
}
