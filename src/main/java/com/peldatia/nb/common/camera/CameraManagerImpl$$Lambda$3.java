/*
 * A Runnable that captures a CameraManagerImpl and a second Runnable, and on run hands both to
 * CameraManagerImpl.lambda$null$2.
 */
package com.peldatia.nb.common.camera;

final /* synthetic */ class CameraManagerImpl$$Lambda$3 implements Runnable {
    private final CameraManagerImpl arg$1;
    private final Runnable arg$2;

    private CameraManagerImpl$$Lambda$3(CameraManagerImpl cameraManagerImpl, Runnable runnable) {
        this.arg$1 = cameraManagerImpl;
        this.arg$2 = runnable;
    }

    public static Runnable lambdaFactory$(CameraManagerImpl cameraManagerImpl, Runnable runnable) {
        return new CameraManagerImpl$$Lambda$3(cameraManagerImpl, runnable);
    }

    @Override
    public void run() {
        // Both captured values are passed unchanged, in the order they were given to the factory.
        CameraManagerImpl.lambda$null$2(this.arg$1, this.arg$2);
    }
}
