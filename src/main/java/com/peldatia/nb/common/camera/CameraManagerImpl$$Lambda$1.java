/*
 * Adapts the SurfaceTexture frame-available callback to CameraManagerImpl, passing the captured
 * manager and the signalled texture to its static lambda$init$0.
 */
package com.peldatia.nb.common.camera;

import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;

final /* synthetic */ class CameraManagerImpl$$Lambda$1 implements OnFrameAvailableListener {
    private final CameraManagerImpl arg$1;

    private CameraManagerImpl$$Lambda$1(CameraManagerImpl cameraManagerImpl) {
        this.arg$1 = cameraManagerImpl;
    }

    /**
     * Each call returns a new listener bound to the given manager.
     */
    public static OnFrameAvailableListener lambdaFactory$(CameraManagerImpl cameraManagerImpl) {
        return new CameraManagerImpl$$Lambda$1(cameraManagerImpl);
    }

    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        CameraManagerImpl.lambda$init$0(this.arg$1, surfaceTexture);
    }
}
